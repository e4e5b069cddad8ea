/*
 * Declares two no-argument callbacks, onImmutable and reclaim, for an implementer to receive.
 */
package com.fendabex.livestreaming.adapter;

public interface IScrollStateListener {
    void onImmutable();
    void reclaim();
}
