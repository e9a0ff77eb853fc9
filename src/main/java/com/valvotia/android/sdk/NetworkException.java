/*
 * IOException subtype for network failures that keeps the underlying cause.
 */
package com.valvotia.android.sdk;

import java.io.IOException;

/**
 * ネットワーク関連の HTTP 例外
 */
@SuppressWarnings("unused")
public class NetworkException extends IOException {
    public NetworkException(String message, Throwable cause) {
        super(message, cause);
    }
}
