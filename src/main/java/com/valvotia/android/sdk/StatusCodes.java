/*
 * Classifies HTTP status codes by half-open ranges: 100 to 199 are informational and 200 to 299
 * are successful.
 */
package com.valvotia.android.sdk;

public class StatusCodes {
    public static boolean isInformational(int statusCode) {
        return 100 <= statusCode && statusCode < 200;
    }

    public static boolean isSuccessful(int statusCode) {
        return 200 <= statusCode && statusCode < 300;
    }
}
