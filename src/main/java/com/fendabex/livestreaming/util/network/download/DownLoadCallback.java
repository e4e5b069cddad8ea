package com.fendabex.livestreaming.util.network.download;

/** What a download reports, on the UI thread. */
public class DownLoadCallback {

    public void onSuccess(String url, String filePath) {
    }

    public void onFailure(String url, String errorMsg) {
    }

    public void onLoading(String url, int count, int current) {
    }
}
