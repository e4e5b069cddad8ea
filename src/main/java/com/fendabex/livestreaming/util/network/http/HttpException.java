package com.fendabex.livestreaming.util.network.http;

/** A request that failed: no connection, or a reply that is not 2xx. */
public class HttpException extends RuntimeException {
    public HttpException(String message, Throwable cause) {
        super(message, cause);
    }
}
