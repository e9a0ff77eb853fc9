/*
 * Represents a media type: a type and subtype lower-cased at construction, plus optional
 * parameters whose names are case-insensitive. parse reads a Content-Type string, while of and
 * withParameters check type and subtype against the token pattern and keep only well-formed
 * parameters. Every path ends in the private constructor, which wraps the parameters in a
 * ParameterMap. Equality, hashing and compatibility use only type and subtype, toString adds the
 * parameters, and both the string and the hash are cached after first use.
 */
package com.valvotia.android.sdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Media Type
 */
public class MediaType {
    /**
     * These patterns must stay above the constants: static fields initialize in textual order, and
     * every constant's of() call uses TOKEN_PATTERN.
     */
    private static final Pattern TOKEN_PATTERN =
        Pattern.compile("([!#$%&'*+\\-.0-9A-Z\\^_`a-z{|}~]+)");
    private static final Pattern TOKEN_OR_QUOTED_PATTERN =
        Pattern.compile("(?:([!#$%&'*+\\-.0-9A-Z\\^_`a-z{|}~]+)|\"([^\"]*)\")");
    private static final Pattern TYPE_SUBTYPE_PATTERN = Pattern
        .compile("(?:([!#$%&'*+\\-.0-9A-Z\\^_`a-z{|}~]+)/([!#$%&'*+\\-.0-9A-Z\\^_`a-z{|}~]+))");
    /**
     * Matches ';', optional whitespace, then an optional name=value whose value is a token (group
     * 2) or quoted text (group 3, quotes dropped); a bare ';' matches with null groups.
     */
    private static final Pattern PARAMETER_PATTERN = Pattern
        .compile(";\\s*(?:([!#$%&'*+\\-.0-9A-Z\\^_`a-z{|}~]+)=(?:([!#$%&'*+\\-.0-9A-Z\\^_`a-z{|}~]+)|\"([^\"]*)\"))?");

    public static final MediaType ANY = of("*", "*");
    public static final MediaType TEXT_ANY = of("text", "*");
    public static final MediaType APPLICATION_ANY =
        of("application", "*");
    public static final MediaType IMAGE_ANY = of("image", "*");
    public static final MediaType AUDIO_ANY = of("audio", "*");
    public static final MediaType VIDEO_ANY = of("video", "*");
    public static final MediaType TEXT_PLAIN = of("text", "plain");
    public static final MediaType TEXT_HTML = of("text", "html");
    public static final MediaType APPLICATION_XHTML =
        of("application", "xhtml+xml");
    public static final MediaType APPLICATION_XML = of("application", "xml");
    public static final MediaType FORM_URLENCODED =
        of("application", "x-www-form-urlencoded");
    public static final MediaType APPLICATION_JSON =
        of("application", "json");
    public static final MediaType IMAGE_JPEG = of("image", "jpeg");
    public static final MediaType IMAGE_GIF = of("image", "gif");
    public static final MediaType IMAGE_PNG = of("image", "png");

    private final String type;
    private final String subtype;
    private final Map<String, String> parameters;

    private String cachedString;
    private int cachedHash;

    @NonNull
    public static MediaType parse(@NonNull String content) {
        Preconditions.requireNonNull(content);
        Matcher typeAndSubtypeMatcher = TYPE_SUBTYPE_PATTERN.matcher(content);
        // lookingAt anchors type/subtype at the start but ignores the rest, so leading whitespace
        // fails while "text/html junk" parses as text/html.
        if (!typeAndSubtypeMatcher.lookingAt()) {
            throw new IllegalArgumentException(
                "Invalid Content-type, \"type/subtype\" not found: " + content);
        }
        String type = typeAndSubtypeMatcher.group(1);
        String subType = typeAndSubtypeMatcher.group(2);

        // Pairs are found anywhere in the string: text/html; charset="UTF-8" yields charset=UTF-8,
        // a name without '=' is dropped below, and a repeated name keeps its last value. These
        // values skip the checks in copyParameters.
        Matcher parameterMatcher = PARAMETER_PATTERN.matcher(content);
        Map<String, String> parameters = null;
        while (parameterMatcher.find()) {
            String key = parameterMatcher.group(1);
            String value = parameterMatcher.group(2);
            if (value == null) {
                value = parameterMatcher.group(3);
            }
            if (key == null || value == null) continue;
            if (parameters == null) parameters = new HashMap<>();
            parameters.put(key, value);
        }
        return new MediaType(type, subType, parameters);
    }

    /**
     * Gives {charset=utf-8} for UTF-8, or null for a null charset, which leaves no parameters;
     * because the check uses find, one token character anywhere in the name is enough.
     */
    @Nullable
    private static Map<String, String> charsetParameters(Charset charset) {
        if (charset == null) return null;

        String charsetName = charset.name();
        if (charsetName == null || charsetName.length() == 0) return null;

        charsetName = charsetName.toLowerCase();
        if (!TOKEN_OR_QUOTED_PATTERN.matcher(charsetName).find()) return null;

        HashMap<String, String> out = new HashMap<>(1);
        out.put("charset", charsetName);
        return out;
    }

    @NonNull
    public static MediaType of(String type, String subtype) {
        return of(type, subtype, null);
    }

    /**
     * An invalid type or subtype throws IllegalArgumentException, but invalid parameters are
     * dropped silently.
     */
    @NonNull
    public static MediaType of(String type, String subtype, Map<String, String> parameters) {
        return new MediaType(validateType(type), validateSubtype(subtype),
            copyParameters(parameters));
    }

    /**
     * Replaces the whole parameter set instead of merging, so withCharset on text/plain;
     * format=flowed loses format.
     */
    @NonNull
    public static MediaType withParameters(MediaType contentType, Map<String, String> parameters) {
        Preconditions.requireNonNull(contentType);
        return new MediaType(contentType.type, contentType.subtype, copyParameters(parameters));
    }

    private static String validateType(String type) {
        Preconditions.requireNonNull(type);
        if (!TOKEN_PATTERN.matcher(type).matches()) {
            throw new IllegalArgumentException("Invalid type: " + type);
        }
        return type;
    }

    private static String validateSubtype(String subtype) {
        Preconditions.requireNonNull(subtype);
        if (!TOKEN_PATTERN.matcher(subtype).matches()) {
            throw new IllegalArgumentException("Invalid subtype: " + subtype);
        }
        return subtype;
    }

    /**
     * Keeps an entry only if its key is a whole token and its value is a token or a whole quoted
     * string, with the quotes kept; {charset=utf-8, bad key=x} keeps only charset. A result
     * emptied this way becomes null in the constructor.
     */
    @Nullable
    private static Map<String, String> copyParameters(Map<String, String> parameters) {
        if (parameters == null || parameters.isEmpty()) return null;
        HashMap<String, String> copy = new HashMap<>(parameters.size());
        for (Map.Entry<String, String> entry : parameters.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            if (!TOKEN_PATTERN.matcher(key).matches()
                || !TOKEN_OR_QUOTED_PATTERN.matcher(value).matches()) continue;
            copy.put(key, value);
        }
        return copy;
    }

    /**
     * @param other other
     * @return true if this media type is compatible with the other {@link MediaType}
     * (wildcards match any type or subtype), otherwise {@code false}
     * @see #equals(Object)
     */
    public boolean isCompatibleWith(MediaType other) {
        if (other == null) return false;
        if (this == other) return true;
        if (!type.equals(other.type) && !type.equals("*") && !other.type.equals("*")) return false;
        return subtype.equals(other.subtype) || subtype.equals("*") || other.subtype.equals("*");
    }

    public MediaType withCharset(Charset charset) {
        return withParameters(this, charsetParameters(charset));
    }

    public String getCharset() {
        return getParameter("charset");
    }

    public String getParameter(String key) {
        return parameters == null || parameters.isEmpty() ? null : parameters.get(key);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof MediaType)) return false;
        MediaType other = (MediaType) o;
        return (type == null ? other.type == null : type.equals(other.type))
            && (subtype == null ? other.subtype == null : subtype.equals(other.subtype));
    }

    @Override
    public int hashCode() {
        if (cachedHash == 0) {
            cachedHash = Arrays.hashCode(new String[] {type, subtype});
        }
        return cachedHash;
    }

    @Override
    public String toString() {
        if (cachedString == null) {
            StringBuilder sb = new StringBuilder();
            sb.append(type).append("/").append(subtype);
            if (parameters != null && !parameters.isEmpty()) {
                for (Map.Entry<String, String> entry : parameters.entrySet()) {
                    sb.append("; ").append(entry.getKey()).append("=").append(entry.getValue());
                }
            }
            cachedString = sb.toString();
        }
        return cachedString;

    }

    private MediaType(String type, String subtype, Map<String, String> parameters) {
        // Lower-casing here covers every factory, so Text/HTML from parse becomes text/html; an
        // empty parameter map is stored as null, which getParameter and toString check for.
        this.type = type.toLowerCase();
        this.subtype = subtype.toLowerCase();
        this.parameters =
            parameters == null || parameters.isEmpty() ? null : new ParameterMap(parameters);
    }

    /**
     * Lower-cases keys on put, putAll, get, containsKey and remove, so Charset and charset share
     * one entry, and keeps values as given; keySet and entrySet expose the stored lower-case keys.
     */
    public static class ParameterMap extends LinkedHashMap {
        public ParameterMap(Map map) {
            // Presizes the map, then copies through the overriding putAll so incoming keys are
            // lower-cased.
            super(Preconditions.requireNonNull(map).size());
            putAll(map);
        }

        private static String normalizeKey(Object key) {
            return key == null ? null : key.toString().toLowerCase();
        }

        public String getParameter(Object key) {
            return (String) super.get(normalizeKey(key));
        }

        public String removeParameter(Object key) {
            return (String) super.remove(normalizeKey(key));
        }

        @Override
        public boolean containsKey(@Nullable Object key) {
            return super.containsKey(normalizeKey(key));
        }

        @Override
        public Object get(@Nullable Object key) {
            return getParameter(key);
        }

        @Override
        public Object put(@Nullable Object key, @Nullable Object value) {
            return putParameter((String) key, (String) value);
        }

        @Override
        public void putAll(@Nullable Map map) {
            if (map == null || map.isEmpty()) return;
            Object key;
            Object value;
            for (Object o : map.entrySet()) {
                Map.Entry e = (Map.Entry) o;
                key = e.getKey();
                value = e.getValue();
                putParameter((String) key, (String) value);
            }
        }

        @Override
        public Object remove(@Nullable Object key) {
            return removeParameter(key);
        }

        public String putParameter(@Nullable String key, @Nullable String value) {
            return (String) super.put(normalizeKey(key), value);
        }
    }
}
