/*
 * Defers a page's loading until ViewPager actually shows it. viewReady is set after initView and
 * dataLoaded before initData. loadWhenVisible checks both flags together with the visibility hint,
 * whichever of onViewCreated or setUserVisibleHint comes last. onDestroyView clears both flags and
 * the root view, so a rebuilt view loads again, and a request whose result arrives after that is
 * dropped.
 */
package com.fendabex.livestreaming.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.fendabex.livestreaming.util.network.SealHttpAction;

/**
 * A page that builds its views once (initView) and loads its data once (initData) when the view
 * exists and the page is visible, as ViewPager reports through setUserVisibleHint. request(code)
 * runs doInBackground off the UI thread and hands the result to onSuccess or onFailure on it, unless
 * the view is gone by then.
 */
public abstract class BaseAsyncLazyFragment extends Fragment {
    protected SealHttpAction action;
    private View rootView;
    private boolean viewReady;
    private boolean dataLoaded;

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A new action is made for each created view, from the attached context.
        action = new SealHttpAction(requireContext());
        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        // Set only after initView, so initData never runs against unbound views.
        viewReady = true;
        loadWhenVisible();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewReady = false;
        // Cleared so the next onCreateView loads the data again.
        dataLoaded = false;
        rootView = null;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // This hint may arrive before the view exists; loadWhenVisible then waits for
        // onViewCreated.
        super.setUserVisibleHint(isVisibleToUser);
        loadWhenVisible();
    }

    private void loadWhenVisible() {
        if (viewReady && getUserVisibleHint() && !dataLoaded) {
            // Set before initData, so a call made from within initData cannot start the load
            // twice.
            dataLoaded = true;
            initData();
        }
    }

    public <T extends View> T findView(int id) {
        // Throws NullPointerException after onDestroyView, when rootView is null.
        return rootView.findViewById(id);
    }

    public void request(final int requestCode) {
        final Handler ui = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                Object result;
                Exception failure = null;
                try {
                    // The id is always null. A thrown Exception is kept for onFailure, whose state
                    // is always -1.
                    result = doInBackground(requestCode, null);
                } catch (Exception e) {
                    result = null;
                    failure = e;
                }
                final Object done = result;
                final Exception error = failure;
                ui.post(new Runnable() {
                    @Override
                    public void run() {
                        // The view was destroyed while the thread ran, so neither callback is
                        // called.
                        if (rootView == null) {
                            return;
                        }
                        if (error == null) {
                            onSuccess(requestCode, done);
                        } else {
                            onFailure(requestCode, -1, error);
                        }
                    }
                });
            }
        }).start();
    }

    public Object doInBackground(int requestCode, String id) {
        return null;
    }

    public void onSuccess(int requestCode, Object result) {
    }

    public void onFailure(int requestCode, int state, Object result) {
    }
}
