/*
 * Opens configured HttpURLConnection requests and builds URL and query strings. openRequest checks
 * the URL, method and timeouts. It then lets configureConnection set the method, timeouts,
 * headers, output mode and caching from the answers of HttpMethods, writes any body, and returns
 * the connection with the response still unread. Connections are opened through Firebase
 * Performance instrumentation. The other public methods are stateless string builders and a check
 * of whether a response may carry a body.
 */
package com.valvotia.android.sdk;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Map;

/**
 * Http Requests Utils
 */
public final class HttpRequests {
    private static HttpURLConnection configureConnection(URL url, Proxy proxy, String method,
                                                         Map<String, List<String>> headers,
                                                         byte[] content,
                                                         int connectTimeout,
                                                         int readTimeout) throws IOException {
        final HttpURLConnection connection = openConnection(url, proxy);
        connection.setRequestMethod(method);
        connection.setConnectTimeout(connectTimeout);
        connection.setReadTimeout(readTimeout);
        connection.setDoInput(true);
        if (headers != null && !headers.isEmpty()) {
            for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
                String key = entry.getKey();
                if (key == null) continue;
                List<String> values = entry.getValue();
                // A null or empty list still sends the header, with an empty value.
                if (values == null || values.isEmpty()) {
                    connection.setRequestProperty(key, "");
                    continue;
                }
                // The first value replaces any existing property and later ones are added, so
                // ["a", "b"] sends both; null values become empty strings.
                String value = values.get(0);
                connection.setRequestProperty(key, (value == null ? "" : value));
                for (int i = 1, size = values.size(); i < size; i++) {
                    value = values.get(i);
                    connection.addRequestProperty(key, (value == null ? "" : value));
                }
            }
        }
        // Only POST and PUT with non-null content get a body; fixed-length mode declares
        // content.length up front instead of buffering the body. Content passed with any other
        // method is ignored.
        if (content != null && HttpMethods.hasRequestBody(method)) {
            connection.setDoOutput(true);
            connection.setFixedLengthStreamingMode(content.length);
        } else {
            connection.setDoOutput(false);
        }
        if (connection.getDoOutput() && HttpMethods.isOptions(method)) {
            String contentType = connection.getRequestProperty("Content-Type");
            if (contentType == null || contentType.length() == 0) {
                throw new IllegalArgumentException(method + " method without Content-Type");
            }
        }
        // Every method sets caching explicitly, and it is on only for GET and HEAD.
        if (HttpMethods.isCacheable(method)) {
            connection.setUseCaches(true);
        } else {
            connection.setUseCaches(false);
        }
        return connection;
    }

    public static String buildUrl(String scheme,
                                  String authority,
                                  int port,
                                  String path,
                                  String query,
                                  String fragment) {
        Preconditions.requireNonNull(scheme);

        StringBuilder sb = new StringBuilder(scheme);
        sb.append("://");
        if (authority != null) {
            sb.append(authority);
        }
        if (port >= 0) {
            sb.append(':').append(port);
        }
        if (path != null && path.length() > 0) {
            sb.append(path);
        }
        if (query != null && query.length() > 0) {
            sb.append('?').append(query);
        }
        if (fragment != null && fragment.length() > 0) {
            sb.append('#').append(fragment);
        }
        return sb.toString();
    }

    /**
     * URLEncoder turns a space into '+' and a literal '+' into "%2B", so outside queries each
     * remaining '+' was a space and becomes "%20": "a b" gives "a+b" in a query and "a%20b"
     * elsewhere. Null and empty values return before the charset is checked.
     */
    public static String encodeComponent(String value, boolean isQueryParam, Charset charset) {
        if (value == null || value.length() == 0) return value;
        Preconditions.requireNonNull(charset);
        try {
            value = URLEncoder.encode(value, charset.name());
            if (!isQueryParam) {
                value = value.replace("+", "%20");
            }
        } catch (UnsupportedEncodingException e) {

        }
        return value;
    }

    /**
     * Returns null, not "", for a null or empty map; pairs follow the map's iteration order, so
     * {a=1, b=x y} gives "a=1&b=x+y".
     */
    public static String buildQueryString(Map<String, String> map, Charset charset) {
        if (map == null || map.isEmpty()) return null;
        Preconditions.requireNonNull(charset);

        StringBuilder sb = new StringBuilder();
        appendQueryParams(sb, map, charset);
        return sb.toString();
    }

    /**
     * GET with 200 allows a body, while 204, 304, any 1xx status or the HEAD method rule it out;
     * an unknown method throws.
     */
    public static boolean isResponseBodyAllowed(String method, int statusCode) {
        return HttpMethods.permitsResponseBody(method)
            && !StatusCodes.isInformational(statusCode)
            && statusCode != HttpURLConnection.HTTP_NO_CONTENT
            && statusCode != HttpURLConnection.HTTP_NOT_MODIFIED;
    }

    /**
     * Without a proxy, url.openConnection() applies the default proxy selection.
     */
    private static HttpURLConnection openConnection(URL url, Proxy proxy) throws IOException {
        return (HttpURLConnection) FirebasePerfUrlConnection
            .instrument(proxy == null ? url.openConnection() : url.openConnection(proxy));
    }

    public static HttpURLConnection openRequest(URL url,
                                                Proxy proxy,
                                                String method,
                                                Map<String, List<String>> headers,
                                                byte[] content,
                                                int connectTimeout,
                                                int readTimeout) throws IOException {
        url = validateUrl(url);
        method = validateMethod(method);
        // Zero is accepted and, for HttpURLConnection, means no timeout.
        connectTimeout = Preconditions.checkNonNegative(connectTimeout, "Connect timeout can not be negative");
        readTimeout = Preconditions.checkNonNegative(readTimeout, "Read timeout can not be negative");

        HttpURLConnection connection = configureConnection(url, proxy, method, headers,
            content, connectTimeout, readTimeout);
        // On a failed write the connection is disconnected before rethrowing, so the caller never
        // receives a half-used one; on success, reading and disconnecting are left to the caller.
        if (connection.getDoOutput()) {
            try {
                OutputStream out = connection.getOutputStream();
                try {
                    out.write(content, 0, content.length);
                } finally {
                    IoUtils.closeQuietly(out);
                }
            } catch (IOException e) {
                connection.disconnect();
                throw e;
            }
        }

        return connection;
    }

    private static URL validateUrl(URL url) {
        Preconditions.requireNonNull(url, "URL cannot be null");
        final String protocol = url.getProtocol();
        // The comparison ignores case, so HTTPS URLs pass; any other protocol throws
        // UnsupportedOperationException.
        if (!"http".equalsIgnoreCase(protocol) && !"https".equalsIgnoreCase(protocol)) {
            throw new UnsupportedOperationException("Unsupported protocol: " + protocol);
        }
        return url;
    }

    private static String validateMethod(String method) {
        Preconditions.requireNonNull(method, "Method cannot be null");
        // Names must match exactly, so "post" is invalid; CONNECT is known but is refused with
        // UnsupportedOperationException.
        if (!HttpMethods.isKnownMethod(method)) {
            throw new IllegalArgumentException("Invalid method: " + method);
        }
        if ("CONNECT".equals(method)) {
            throw new UnsupportedOperationException("Unsupported method: " + method);
        }
        return method;
    }

    private static void appendQueryParams(StringBuilder sb,
                                          Map<String, String> map,
                                          Charset charset) {
        // '&' precedes every pair but the first, and '=' is always written, so a null or empty
        // side is left blank: {k=null} gives "k=".
        boolean first = true;
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (first) {
                first = false;
            } else {
                sb.append('&');
            }
            String k = entry.getKey();
            if (k != null && k.length() > 0) sb.append(encodeComponent(k, true, charset));
            sb.append('=');
            String v = entry.getValue();
            if (v != null && v.length() > 0) sb.append(encodeComponent(v, true, charset));
        }
    }
}
