/*
 * Static text helpers for character counting, lenient number parsing with fallbacks, array joining
 * and charset lookup with a default. Null or empty input gives a fixed result rather than an
 * exception.
 */
package com.valvotia.android.sdk;

import java.nio.charset.Charset;
import java.nio.charset.IllegalCharsetNameException;
import java.nio.charset.UnsupportedCharsetException;
import java.util.regex.Pattern;

public class StringUtils {
    public static final String LF = String.valueOf('\n');
    public static final String CR = String.valueOf('\r');
    public static final String SPACE = String.valueOf(' ');

    /**
     * Clamps start to 0 and end to the length, so countChar("a,b,c", -5, 99, ',') is 2; when start
     * is not below end the loop never runs and the count is 0.
     */
    public static int countChar(CharSequence s, int start, int end, char c) {
        int count = 0;
        if (s == null || s.length() == 0) return count;
        start = Math.max(start, 0);
        end = Math.min(end, s.length());
        for (int i = start; i < end; i++) {
            if (c != s.charAt(i)) continue;
            count++;
        }
        return count;
    }

    public static int parseInt(String s) {
        return parseIntOrDefault(s, 0);
    }

    /**
     * Integer.parseInt does not trim, so " 12" gives the default just as "1.5" or an out-of-range
     * number does; "+12" and "-3" parse.
     */
    public static int parseIntOrDefault(String s, int defaultValue) {
        if (s == null || s.length() == 0) return defaultValue;
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
        }
        return defaultValue;
    }

    public static long parseLongOrDefault(String s, long defaultValue) {
        if (s == null || s.length() == 0) return defaultValue;
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
        }
        return defaultValue;
    }

    /**
     * Elements go through StringBuilder.append, so a null element prints as "null"; join(',', [1,
     * 2]) is "1,2".
     */
    public static <T> String join(char delimiter, T[] items) {
        if (items == null) return null;
        if (items.length == 0) return "";

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < items.length; i++) {
            if (i > 0) sb.append(delimiter);
            sb.append(items[i]);
        }
        return sb.toString();
    }

    private static final char[] HEX_UPPER_DIGITS = "0123456789ABCDEF".toCharArray();
    private static final char[] HEX_LOWER_DIGITS = "0123456789abcdef".toCharArray();

    /**
     * The bounds are the first and last surrogate pairs, U+10000 and U+10FFFF, so the class
     * matches any single supplementary code point.
     */
    private static final String SURROGATE_PAIR_REGEX =
        new StringBuilder("(?:[").appendCodePoint(Character.toCodePoint('\uD800', '\uDC00'))
            .append("-").appendCodePoint(Character.toCodePoint('\uDBFF', '\uDFFF'))
            .append("])").toString();
    private static final Pattern SURROGATE_PAIR_PATTERN =
        Pattern.compile(SURROGATE_PAIR_REGEX);

    /**
     * Null, empty, illegal and unsupported names all yield defaultCharset, which may itself be
     * null.
     */
    public static Charset charsetOrDefault(String name, Charset defaultCharset) {
        if (name == null || name.length() == 0) {
            return defaultCharset;
        }
        try {
            return Charset.forName(name);
        } catch (IllegalCharsetNameException|UnsupportedCharsetException e) {

        }
        return defaultCharset;
    }
}
