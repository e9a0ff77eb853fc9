/*
 * Stores HTTP headers as name-to-value-list pairs in a LinkedHashMap, keeping first-insertion
 * order. Every key lookup, insert and removal passes the name through normalizeKey, which makes
 * names case-insensitive. The static helpers take any Map of lists, and when handed this object
 * they go through its own get and put and so gain that normalization. Values are never normalized,
 * and the key, entry and value views are the backing map's own.
 */
package com.valvotia.android.sdk;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HeaderMap implements Map {
    private Map<String, List<String>> headers;

    public HeaderMap() {
        headers = new LinkedHashMap<String, List<String>>();
    }

    public HeaderMap(int capacity) {
        headers = new LinkedHashMap<String, List<String>>(capacity);
    }

    public HeaderMap(Map<? extends String, ? extends List<String>> headers) {
        this(Preconditions.requireNonNull(headers).size());
        putAll(headers);
    }

    public String getContentType() {
        return getHeader("Content-Type");
    }

    /**
     * Gives -1 when Content-Length is missing, empty or not an int, such as "12.5".
     */
    public int getContentLength() {
        return StringUtils.parseIntOrDefault(getHeader("Content-Length"), -1);
    }

    public String getHeader(String name) {
        return getFirstValue(this, name);
    }

    public void addHeader(String name, String value) {
        addHeaderValue(this, name, value);
    }

    /**
     * "content-TYPE" and "CONTENT-TYPE" both become "Content-type", so every spelling reaches one
     * entry; null stays null and an empty name passes through unchanged.
     */
    public static String normalizeKey(Object key) {
        if (key == null) return null;
        String s = key.toString();
        final int L = s.length();
        if (L == 0) return s;
        char[] value = s.toCharArray();
        value[0] = Character.toUpperCase(value[0]);
        for (int i = 1; i < L; i++) {
            value[i] = Character.toLowerCase(value[i]);
        }
        return new String(value);
    }

    public List<String> getValues(Object key) {
        return headers.get(normalizeKey(key));
    }

    /**
     * A null map, an empty map, an absent name and an empty list all give null.
     */
    public static String getFirstValue(Map<String, List<String>> headers, String name) {
        if (headers != null && !headers.isEmpty()) {
            List<String> values = headers.get(name);
            if (values != null && !values.isEmpty()) {
                return values.get(0);
            }
        }
        return null;
    }

    /**
     * The existing list is appended to in place and stored back, so a list put in by a caller must
     * be modifiable.
     */
    public static void addHeaderValue(Map<String, List<String>> headers, String name, String value) {
        List<String> values = Preconditions.requireNonNull(headers).get(name);
        if (values == null) {
            values = new ArrayList<String>();
        }
        values.add(value);
        headers.put(name, values);
    }

    /**
     * An existing list is cleared and reused rather than replaced, so anyone holding it sees only
     * the single new value.
     */
    public static void setHeaderValue(Map<String, List<String>> headers, String name, String value) {
        List<String> values = Preconditions.requireNonNull(headers).get(name);
        if (values == null) {
            values = new ArrayList<String>();
        } else {
            values.clear();
        }
        values.add(value);
        headers.put(name, values);
    }

    public void clear() {
        headers.clear();
    }

    public boolean containsKey(Object key) {
        return headers.containsKey(normalizeKey(key));
    }

    public boolean containsValue(Object value) {
        return headers.containsValue(value);
    }

    /**
     * Edits made through these views bypass normalizeKey.
     */
    public Set<Entry<String, List<String>>> entrySet() {
        return headers.entrySet();
    }

    public Object get(Object key) {
        return getValues(key);
    }

    public boolean isEmpty() {
        return headers.isEmpty();
    }

    public Set<String> keySet() {
        return headers.keySet();
    }

    /**
     * A non-String key or a non-List value fails here with ClassCastException.
     */
    public Object put(Object key, Object value) {
        return putHeaderValues((String) key, (List<String>) value);
    }

    public void putAll(Map map) {
        if (map != null && !map.isEmpty()) {
            for (Entry entry : (Set<Entry>) map.entrySet()) {
                putHeaderValues((String) entry.getKey(), (List<String>) entry.getValue());
            }
        }
    }

    /**
     * Stores the caller's list itself under the normalized key.
     */
    public List<String> putHeaderValues(String key, List<String> values) {
        return headers.put(normalizeKey(key), values);
    }

    public void setHeader(String name, String value) {
        setHeaderValue(this, name, value);
    }

    public Object remove(Object key) {
        return removeHeader(key);
    }

    public List<String> removeHeader(Object key) {
        return headers.remove(normalizeKey(key));
    }

    public int size() {
        return headers.size();
    }

    public Collection<List<String>> values() {
        return headers.values();
    }
}
