/*
 * IOException subtype that keeps a message and the cause of a failed parse.
 */
package com.valvotia.android.sdk;

import java.io.IOException;

/**
 * 解析に失敗した時の例外
 */
@SuppressWarnings("unused")
public class ParseException extends IOException {
    public ParseException(String message, Throwable cause) {
        super(message, cause);
    }
}
