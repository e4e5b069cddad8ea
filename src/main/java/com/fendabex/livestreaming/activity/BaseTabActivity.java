package com.fendabex.livestreaming.activity;

import android.app.TabActivity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.fendabex.livestreaming.util.network.SealHttpAction;

/** The TabActivity form of BaseActivity: the same action, request and callbacks. */
public class BaseTabActivity extends TabActivity {
    protected SealHttpAction action;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        action = new SealHttpAction(this);
    }

    public void request(final int requestCode) {
        final Handler ui = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final Object result = doInBackground(requestCode, null);
                    ui.post(new Runnable() {
                        @Override
                        public void run() {
                            onSuccess(requestCode, result);
                        }
                    });
                } catch (final Exception e) {
                    ui.post(new Runnable() {
                        @Override
                        public void run() {
                            onFailure(requestCode, -1, e);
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
}
