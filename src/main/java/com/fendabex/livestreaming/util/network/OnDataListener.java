/*
 * Callback pair: onFailure receives an error message, onSuccess the url and result.
 */
package com.fendabex.livestreaming.util.network;

/**
 * 异步
 */
public interface OnDataListener {
    void onFailure(String msg);

    void onSuccess(String url, Object object);
}
