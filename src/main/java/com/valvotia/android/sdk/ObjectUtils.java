/*
 * Static null checks, emptiness checks for strings and collections, and an equality test that
 * accepts nulls.
 */
package com.valvotia.android.sdk;

import java.util.Collection;

public class ObjectUtils {
    public static boolean isNullOrEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotNull(Object object) {
        return object != null;
    }

    public static boolean isNull(Object object) {
        return object == null;
    }

    /**
     * Two nulls are equal; otherwise a.equals(b) decides.
     */
    public static boolean equal(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    public static <T> boolean isNullOrEmpty(Collection<T> items) {
        return items == null || items.isEmpty();
    }
}
