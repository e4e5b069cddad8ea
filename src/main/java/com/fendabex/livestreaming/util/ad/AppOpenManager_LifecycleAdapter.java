/*
 * Forwards process lifecycle events to AppOpenManager through direct calls, passing only ON_START
 * on to onStart so that an open-app ad can be shown when the app comes to the foreground.
 */
package com.fendabex.livestreaming.util.ad;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

/**
 * Adapter for AppOpenManager to avoid using reflection.
 */
public class AppOpenManager_LifecycleAdapter implements GeneratedAdapter {
    final AppOpenManager mReceiver;

    AppOpenManager_LifecycleAdapter(AppOpenManager receiver) {
        mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event,
            boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // The ON_ANY pass is ignored because AppOpenManager has no handler for it.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            // Without a logger onStart always runs; with one, it runs only when the logger
            // approves the call.
            if (!hasLogger || logger.approveCall("onStart", 1)) {
                mReceiver.onStart();
            }
            return;
        }
    }
}
