/*
 * Gives TabActivity screens the same SealHttpAction field and background request as BaseActivity,
 * with no-op callbacks for subclasses to override.
 */
package com.fendabex.livestreaming.activity;

import android.app.TabActivity;
import android.os.Bundle;

import com.fendabex.livestreaming.util.network.SealHttpAction;

/** The TabActivity form of BaseActivity: the same action, request and callbacks. */
public class BaseTabActivity extends TabActivity implements Requester {
    protected SealHttpAction action;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        action = new SealHttpAction(this);
    }

    public void request(int requestCode) {
        // Shares BaseActivity's package-private static request, so both bases run their threads
        // and post their results alike.
        BaseActivity.request(this, requestCode);
    }

    /**
     * Returning null by default means onSuccess receives null.
     */
    public Object doInBackground(int requestCode, String id) {
        return null;
    }

    public void onSuccess(int requestCode, Object result) {
    }

    public void onFailure(int requestCode, int state, Object result) {
    }
}
