/*
 * Collects string request parameters from single values, a Bundle or a map, converting each value
 * with toString and skipping null or empty ones.
 */
package com.valvotia.android.sdk;

import android.os.Bundle;
import android.util.ArrayMap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

final class RequestParams {
    /**
     * While false, null and empty values are skipped rather than stored.
     */
    private boolean allowEmptyValues = false;
    @Nullable
    private String lastKey = null;

    @NonNull
    private final Map<String, String> params = new ArrayMap<>();

    public RequestParams() { }

    @NonNull
    public Map<String, String> toMap() {
        // Returns a new HashMap, so a caller's edits do not touch the stored parameters.
        return new HashMap<>(params);
    }

    @Nullable
    public String getLastKey() {
        return lastKey;
    }

    /**
     * Replaces all parameters; bundle values go through putValue, so null or empty ones are
     * skipped.
     */
    public void putBundle(@NonNull final Bundle bundle) {
        params.clear();

        for (String key : bundle.keySet()) {
            putValue(key, bundle.get(key));
        }

        lastKey = null;
    }

    public void remove(@NonNull final String key) {
        params.remove(key);
        this.lastKey = null;
    }

    public void putInt(@NonNull final String key, final int value) {
        putValue(key, Integer.toString(value));
    }

    public void putLong(@NonNull final String key, final long value) {
        putValue(key, Long.toString(value));
    }

    public void putValue(@NonNull final String key, @Nullable final Object value) {
        final String strValue = value == null ? null : value.toString();
        // A skipped value leaves any earlier entry for the key in place: putValue("id", "") after
        // putValue("id", 5) still keeps id=5, and lastKey becomes null.
        if ((strValue == null || strValue.length() <= 0) && !this.allowEmptyValues) {
            this.lastKey = null;
        } else {
            this.params.put(key, strValue);
            this.lastKey = key;
        }
    }

    /**
     * Replaces all parameters in the same way as putBundle, skipping null or empty values.
     */
    public <T> void putMap(@NonNull final Map<String, T> map) {
        this.params.clear();

        for (Map.Entry<String, T> entry : map.entrySet()) {
            putValue(entry.getKey(), entry.getValue());
        }

        lastKey = null;
    }
}
