/*
 * Starts a new thread for each addHandler call, streams the URL into a file in the app's files
 * folder, and posts progress, success or failure to the main looper through one Handler. A single
 * process-wide instance holds the current callback. addHandler copies that callback at call time,
 * so setting a new one later does not redirect downloads already running.
 */
package com.fendabex.livestreaming.util.network.download;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.fendabex.livestreaming.ZZApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Downloads files into the app's files folder on a worker thread and reports on the UI thread. */
public class DownloadManager {
    private static final DownloadManager INSTANCE = new DownloadManager();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Starts as a DownLoadCallback whose methods do nothing, so a download with no callback set
     * still runs without a null check.
     */
    private DownLoadCallback callback = new DownLoadCallback();

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public void setDownLoadCallback(DownLoadCallback callback) {
        this.callback = callback;
    }

    /** onLoading reports the bytes written so far and the total size. */
    public void addHandler(final String url) {
        // Captured here so the worker thread and all of its posted runnables use the callback that
        // was current when the download began.
        final DownLoadCallback callback = this.callback;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String name = Uri.parse(url).getLastPathSegment();
                    // The file is named after the last path segment, so a URL ending in
                    // /files/app.apk saves as app.apk. A URL with no path saves as download, and
                    // an existing file with the same name is overwritten.
                    File file = new File(ZZApplication.getInstance().getFilesDir(), name == null ? "download" : name);
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    // This is -1 when the server sends no length, and it is passed on unchanged as
                    // total.
                    final int total = connection.getContentLength();
                    int written = 0;
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                            written += n;
                            // A final copy is needed because the posted runnable can read only
                            // effectively final locals. It carries the count as of this chunk, for
                            // example 8192 and then 16384.
                            final int current = written;
                            // One post goes out per buffer read, so a large file queues many
                            // progress updates on the main thread.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onLoading(url, current, total);
                                }
                            });
                        }
                    } finally {
                        // Runs whether the copy completes or throws, and always before any success
                        // or failure is posted.
                        connection.disconnect();
                    }
                    final String path = file.getAbsolutePath();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(url, path);
                        }
                    });
                } catch (final Exception e) {
                    // Catches any exception from parsing, opening, reading or writing.
                    // String.valueOf turns a null message into the text null.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(url, String.valueOf(e.getMessage()));
                        }
                    });
                }
            }
        }).start();
    }
}
