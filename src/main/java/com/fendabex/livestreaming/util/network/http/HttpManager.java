/*
 * Sends GET and POST requests over HttpURLConnection and returns the reply body decoded as UTF-8.
 * get appends the RequestParams query to the URL, post sends an empty body and postRestfulJSON
 * sends the JSON as UTF-8. All three go through request, which opens the connection, writes any
 * body, checks the status and reads the reply. Every failure leaves as an unchecked HttpException.
 */
package com.fendabex.livestreaming.util.network.http;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/** Blocking HTTP calls, made from a worker thread; each returns the reply's body as text. The callers pass no headers. */
public class HttpManager {
    /**
     * Applied to both connecting and reading, so a call can block for about 15 seconds in each
     * phase.
     */
    private static final int TIMEOUT_MS = 15000;

    public String get(Context context, String url, Map<String, String> headers, RequestParams params) {
        String query = params == null ? "" : params.toQuery();
        if (!query.isEmpty()) {
            // Picks the joiner: "?" when the URL has none, nothing when it already ends in "?" or
            // "&", and "&" otherwise. For example, "/list?a=1" with "b=2" becomes "/list?a=1&b=2".
            url += (url.contains("?") ? (url.endsWith("?") || url.endsWith("&") ? "" : "&") : "?") + query;
        }
        // A null body means no output stream is opened, so the GET sends no body.
        return request("GET", url, null, null);
    }

    public String post(String url) {
        // An empty array rather than null, so request still opens the output stream and sends a
        // zero-length POST body.
        return request("POST", url, null, new byte[0]);
    }

    public String postRestfulJSON(Context context, String url, Map<String, String> headers, String json) {
        return request("POST", url, "application/json", json.getBytes(StandardCharsets.UTF_8));
    }

    private String request(String method, String url, String contentType, byte[] body) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(method);
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            if (body != null) {
                connection.setDoOutput(true);
                if (contentType != null) {
                    connection.setRequestProperty("Content-Type", contentType + "; charset=utf-8");
                }
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            int code = connection.getResponseCode();
            // Every status outside 200 to 299 fails, and the error body is never read.
            if (code < 200 || code >= 300) {
                // HttpException is unchecked, so the IOException handler below does not catch it,
                // and it leaves with a null cause.
                throw new HttpException(method + " " + url + ": HTTP " + code, null);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream reply = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    reply.write(buffer, 0, n);
                }
                // Decoded as UTF-8 whatever charset the server declares.
                return new String(reply.toByteArray(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new HttpException(method + " " + url + ": " + e.getMessage(), e);
        } finally {
            // The connection is null only when building the URL or opening the connection threw.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
