/*
 * Carries an HTTP error's status code, reason phrase and response body; as an IOException it can
 * travel through IOException error paths.
 */
package com.valvotia.android.sdk;

import java.io.IOException;

/**
 * APIとしてエラーを返した時の例外
 */
@SuppressWarnings("unused")
public class HttpStatusException extends IOException {
    private final int statusCode;
    private final String reason;
    private final String body;

    public HttpStatusException(int statusCode, String reason, String body) {
        // For example, 404 and "Not Found" give the message "404 Not Found".
        super(statusCode + " " + reason);
        this.statusCode = statusCode;
        this.reason = reason;
        this.body = body;
    }
}
