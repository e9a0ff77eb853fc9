/*
 * Static argument checks that throw on bad input and otherwise return the checked value, so a call
 * can wrap an assignment. The index-range messages are built by private helpers only after
 * checkBounds has found a failure.
 */
package com.valvotia.android.sdk;

public class Preconditions {
    public static int checkNonNegative(int v) {
        if (v < 0) throw new IllegalArgumentException();
        return v;
    }

    private static String checkRangeMessage(int start, int end, int size) {
        if (start < 0 || start > size) {
            return badIndexMessage(start, size, "start index");
        }
        if (end < 0 || end > size) {
            return badIndexMessage(end, size, "end index");
        }
        return "end index (" + end + ") must not be less than start index (" + start + ")";
    }

    public static int checkNonNegative(int v, Object errorMessage) {
        if (v < 0) throw new IllegalArgumentException(String.valueOf(errorMessage));
        return v;
    }

    /**
     * Calling getClass dereferences o, so a null throws NullPointerException with no message.
     */
    public static <T> T requireNonNull(T o) {
        o.getClass();
        return o;
    }

    public static <T> T requireNonNull(T o, Object errorMessage) {
        if (o == null) throw new NullPointerException(String.valueOf(errorMessage));
        return o;
    }

    private static String badIndexMessage(int index, int size, String desc) {
        if (index < 0) return desc + " (" + index + ") must not be negative";
        if (size < 0) throw new IllegalArgumentException("negative size: " + size);
        return desc + " (" + index + ") must not be greater than size (" + size + ")";
    }

    /**
     * Passes only when 0 <= start <= end <= size; start 2, end 1, size 5 gives "end index (1) must
     * not be less than start index (2)".
     */
    public static void checkBounds(int start, int end, int size) {
        if (start < 0 || end < start || end > size) {
            throw new IndexOutOfBoundsException(checkRangeMessage(start, end, size));
        }
    }
}
