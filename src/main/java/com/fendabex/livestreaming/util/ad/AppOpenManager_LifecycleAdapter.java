package com.fendabex.livestreaming.util.ad;

import androidx.lifecycle.d_2;
import androidx.lifecycle.e_2;
import androidx.lifecycle.i;
import androidx.lifecycle.m;

/**
 * Adapter for AppOpenManager to avoid using reflection.
 */
public class AppOpenManager_LifecycleAdapter implements d_2 {
    final AppOpenManager mReceiver;

    AppOpenManager_LifecycleAdapter(AppOpenManager receiver) {
        mReceiver = receiver;
    }

    /**
     * Dispatches only ON_START, to onStart. Calls with onAny set are skipped.
     */
    @Override
    public void callMethods(i owner, e_2.a event,
            boolean onAny, m logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == e_2.a.ON_START) {
            // With a logger, onStart runs only when the logger's check passes; without one it
            // always runs.
            if (!hasLogger || logger.a("onStart", 1)) {
                mReceiver.onStart();
            }
            return;
        }
    }
}
