/*
 * Collects query parameters and turns them into one URL-encoded string for HttpManager.get. An
 * empty set gives an empty string, which get treats as no query.
 */
package com.fendabex.livestreaming.util.network.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class RequestParams {
    /**
     * A LinkedHashMap keeps first-insertion order; putting an existing key again replaces its
     * value but keeps its position.
     */
    private final Map<String, String> params = new LinkedHashMap<>();

    public void put(String key, String value) {
        params.put(key, value);
    }

    public void put(String key, int value) {
        params.put(key, String.valueOf(value));
    }

    /** The URL-encoded query, without "?". */
    public String toQuery() {
        StringBuilder query = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (query.length() > 0) {
                    query.append('&');
                }
                // For example, put("q", "a b") then put("page", 2) gives "q=a+b&page=2", because
                // URLEncoder writes spaces as "+".
                query.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // This cannot happen in practice, because every Java platform must support UTF-8.
            throw new IllegalStateException(e);
        }
        return query.toString();
    }
}
