/*
 * Base screen that gives each subclass a SealHttpAction and a one-shot background request. request
 * starts a new thread for doInBackground and posts the outcome back to the main thread through a
 * Handler. Subclasses override the three Requester callbacks, which do nothing by default, and
 * BaseTabActivity reuses the same static request.
 */
package com.fendabex.livestreaming.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.fendabex.livestreaming.util.network.SealHttpAction;

/**
 * request(code) runs doInBackground(code, null) on a worker thread, then onSuccess(code, result) on
 * the UI thread, or onFailure(code, -1, exception) when it throws.
 */
public class BaseActivity extends AppCompatActivity implements Requester {
    protected SealHttpAction action;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built in onCreate, so action is null in anything a subclass runs before super.onCreate.
        action = new SealHttpAction(this);
    }

    public void request(int requestCode) {
        request(this, requestCode);
    }

    /** Runs screen.doInBackground off the UI thread, then screen.onSuccess or screen.onFailure on it. */
    static void request(final Requester screen, final int requestCode) {
        // Bound to the main looper, so the posted callbacks run on the UI thread whichever thread
        // calls request.
        final Handler ui = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The id is always null here. Only an Exception thrown from this call, not an
                    // Error, reaches onFailure, and its state is always -1.
                    final Object result = screen.doInBackground(requestCode, null);
                    ui.post(new Runnable() {
                        @Override
                        public void run() {
                            screen.onSuccess(requestCode, result);
                        }
                    });
                } catch (final Exception e) {
                    ui.post(new Runnable() {
                        @Override
                        public void run() {
                            screen.onFailure(requestCode, -1, e);
                        }
                    });
                }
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

    /** Shows or hides the title bar. */
    public void setHeadVisibility(int visibility) {
        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            // Any value but VISIBLE hides the bar, so INVISIBLE and GONE act alike; without an
            // action bar nothing happens.
            if (visibility == View.VISIBLE) {
                bar.show();
            } else {
                bar.hide();
            }
        }
    }
}

/** The callbacks that request runs, in BaseActivity and BaseTabActivity. */
interface Requester {
    /**
     * Its return value goes to onSuccess, and a thrown Exception goes to onFailure instead.
     */
    Object doInBackground(int requestCode, String id);

    void onSuccess(int requestCode, Object result);

    void onFailure(int requestCode, int state, Object result);
}
