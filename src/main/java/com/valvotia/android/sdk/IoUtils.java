package com.valvotia.android.sdk;

import java.io.Closeable;
import java.io.IOException;
import java.net.HttpURLConnection;

/** Closes streams and connections on the way out of a request, ignoring any failure to close. */
final class IoUtils {
    private IoUtils() {
    }

    static void closeQuietly(Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (IOException ignore) {
        }
    }

    static void closeQuietly(HttpURLConnection connection) {
        if (connection != null) connection.disconnect();
    }
}
