/*
 * Gives each subclass its own HttpManager. The Context argument is accepted but never stored.
 */
package com.fendabex.livestreaming.util.network;

import android.content.Context;

import com.fendabex.livestreaming.util.network.http.HttpManager;

public class BaseAction {
    protected final HttpManager httpManager = new HttpManager();

    public BaseAction(Context context) {
    }
}
