package com.fendabex.livestreaming;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

import feed.FeedServer;

/**
 * Starts the feed stand-in once, before any test, on a free port, and points the app's two feed
 * settings at it (they are read when SealHttpAction is first loaded). Settings already given, e.g.
 * the addresses of a stand-in a person started, are kept.
 */
public class FeedStandInListener extends RunListener {
    private static FeedServer server;

    @Override
    public void testRunStarted(Description description) throws Exception {
        if (server == null && System.getProperty("feed.baseUrl") == null) {
            server = new FeedServer(0);
            System.setProperty("feed.baseUrl", server.baseUrl());
            System.setProperty("feed.ipApiUrl", server.ipApiUrl());
        }
    }
}
