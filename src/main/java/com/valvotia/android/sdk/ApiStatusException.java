/*
 * Turns the status string of an API response into either a normal return or a thrown IOException
 * subtype that carries a readable message and the raw status. checkStatus is the entry point: it
 * maps each known status constant to a message and throws for everything except STATUS_OK.
 * getStatus then lets a caller branch on the exact code.
 */
package com.valvotia.android.sdk;

import androidx.annotation.Nullable;

import java.io.IOException;

/**
 * Exception thrown when the API query has failed.
 */
public final class ApiStatusException extends IOException {
    /**
     * Every status constant is eight characters long, which matches the length check in
     * checkStatus.
     */
    public static final String STATUS_OK = "00000000";
    public static final String STATUS_PARAMETERS = "00000001";
    public static final String STATUS_LICENSE = "00000003";
    public static final String STATUS_LYRICS_ID = "00000016";
    public static final String STATUS_ARTIST_ID = "00000018";
    public static final String STATUS_DATABASE = "00000019";
    public static final String STATUS_DUPLICATE = "00000110";
    public static final String STATUS_ALREADY_EXISTS = "00000112";
    public static final String STATUS_MAINTENANCE = "00000fff";

    @Nullable
    private final String status;

    /**
     * Throws this exception with details based on the given response status.
     *
     * @param status The response status as a string, or {@code null} for unknown status.
     * @throws ApiStatusException The exception with details on the error.
     */
    public static void checkStatus(@Nullable String status) throws ApiStatusException {
        // The message starts as the unknown-status text and is replaced only for a recognized
        // code. A wrongly sized or unlisted status such as "123" therefore throws with the message
        // unknown status "123", and a null status gives unknown status "null".
        boolean isOk = false;
        String message = "unknown status \"" + status + "\"";

        if (status != null && status.length() == 8) {
            switch (status) {
                case STATUS_OK:
                    isOk = true;
                    message = "ok";
                    break;
                case STATUS_PARAMETERS:
                    message = "request parameters are missing";
                    break;
                case STATUS_LICENSE:
                    message = "invalid license code";
                    break;
                case STATUS_DUPLICATE:
                    message = "the same request has been sent";
                    break;
                case STATUS_ALREADY_EXISTS:
                    message = "the requested item already exists";
                    break;
                case STATUS_LYRICS_ID:
                    message = "invalid lyrics id";
                    break;
                case STATUS_ARTIST_ID:
                    message = "invalid artist id";
                    break;
                case STATUS_DATABASE:
                    message = "database error";
                    break;
                case STATUS_MAINTENANCE:
                    message = "the server is under maintenance";
                    break;
            }
        }

        // Only STATUS_OK sets isOk, so every other outcome throws, including the recognized error
        // codes.
        if (!isOk) {
            throw new ApiStatusException(status, message);
        }
    }

    public ApiStatusException(@Nullable String status, String message) {
        super(message);
        this.status = status;
    }

    /**
     * @return The status of the API response.
     */
    @Nullable
    public String getStatus() {
        return status;
    }
}
