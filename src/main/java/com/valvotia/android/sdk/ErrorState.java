/*
 * Holds one process-wide error code and message as static state; setting code 0 clears the
 * message, and a null message becomes empty.
 */
package com.valvotia.android.sdk;

class ErrorState {

    private static int mErrorCode;
    private static String mErrorMessage = "";

    public static void setErrorCode(int code) {
        if (code == 0) mErrorMessage = "";
        mErrorCode = code;
    }

    public static void setErrorMessage(String message) {
        mErrorMessage = message != null ? message : "";
    }
}
