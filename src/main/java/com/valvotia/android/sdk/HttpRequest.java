/*
 * Describes one HTTP request and opens it over HttpURLConnection. RequestBuilder collects the URL
 * parts, method, headers, body, proxy and timeouts through chainable setters. build() fills in
 * defaults and passes the builder to the HttpRequest constructor, which copies each value through
 * the builder's static getters. open() then connects through HttpRequests.openRequest and wraps
 * the connection in an HttpResponse. build() changes the builder itself, so later changes to the
 * builder carry into any further build.
 */
package com.valvotia.android.sdk;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.Locale;

public class HttpRequest {
    private final Proxy proxy;
    private final String method;
    private final byte[] body;
    private final int readTimeout;
    private final String url;
    private final HeaderMap headers;
    private final int connectTimeout;

    /**
     * Reads the builder only through its static getters and runs url, method, headers and both
     * timeouts through Preconditions checks. build() sets url and method and clamps negative
     * timeouts to 0 before calling this; proxy and body may stay null.
     */
    public HttpRequest(final RequestBuilder builder) {
        this.url = Preconditions.requireNonNull(RequestBuilder.getUrl(builder));
        this.proxy = RequestBuilder.getProxy(builder);
        this.method = Preconditions.requireNonNull(RequestBuilder.getMethod(builder));
        this.headers = Preconditions.requireNonNull(RequestBuilder.getHeaders(builder));
        this.body = RequestBuilder.getBody(builder);
        this.connectTimeout =
                Preconditions.checkNonNegative(RequestBuilder.getConnectTimeout(builder));
        this.readTimeout = Preconditions.checkNonNegative(RequestBuilder.getReadTimeout(builder));
    }

    /**
     * If opening or connecting throws anything, the partly opened connection is closed quietly and
     * the same throwable is rethrown. On success the connection is handed, still open, to the
     * returned HttpResponse.
     */
    public HttpResponse open() throws IOException {
        HttpURLConnection connection = null;
        try {
            connection = HttpRequests.openRequest(new URL(url), proxy, method, headers, body,
                    connectTimeout, readTimeout);
            connection.connect();
            return new HttpResponse(connection);
        } catch (final Throwable t) {
            IoUtils.closeQuietly(connection);
            // Java's precise rethrow lets this compile with only IOException declared, because the
            // try block can throw only IOException or unchecked throwables.
            throw t;
        }
    }

    public static class RequestBuilder {
        private int port = -1;
        private String query;
        private String path;
        private String fragment;
        private String scheme;
        private String host;
        private HeaderMap headers = new HeaderMap();
        private String method;
        private String url;
        private Proxy proxy;
        /**
         * Default connect and read timeouts. build() raises negative values to 0.
         */
        private int connectTimeout = 20_000;
        private int readTimeout = 20_000;
        private byte[] body;

        public static HeaderMap getHeaders(final RequestBuilder b) {
            return b.headers;
        }

        public static int getConnectTimeout(final RequestBuilder b) {
            return b.connectTimeout;
        }

        public static int getReadTimeout(final RequestBuilder b) {
            return b.readTimeout;
        }

        public RequestBuilder setConnectTimeout(final int connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }

        public RequestBuilder setReadTimeout(final int readTimeout) {
            this.readTimeout = readTimeout;
            return this;
        }

        public RequestBuilder setPath(final String path) {
            this.path = path;
            return this;
        }

        public RequestBuilder setMethod(final String method) {
            // A CONNECT method is ignored and the earlier method is kept, so this builder never
            // carries CONNECT. Null is accepted here and becomes GET in build().
            if (!"CONNECT".equals(method)) {
                this.method = method;
                return this;
            } else {
                return this;
            }
        }

        public RequestBuilder setAcceptLanguage(final String headerValue) {
            setHeader("Accept-Language", headerValue);
            return this;
        }

        public RequestBuilder setUserAgent(final String headerValue) {
            setHeader("User-Agent", headerValue);
            return this;
        }

        public static String getMethod(final RequestBuilder b) {
            return b.method;
        }

        public static byte[] getBody(final RequestBuilder b) {
            return b.body;
        }

        public RequestBuilder setAcceptType(final MediaType type) {
            return this.setAccept((type != null) ? type.toString() : null);
        }

        public RequestBuilder setHost(final String host) {
            this.host = host;
            return this;
        }

        public RequestBuilder setQuery(final String query) {
            this.query = query;
            return this;
        }

        public RequestBuilder setAccept(final String headerValue) {
            return this.setHeader("Accept", headerValue);
        }

        public RequestBuilder setAcceptCharsetName(final String s) {
            this.setHeader("Accept-Charset", s);
            return this;
        }

        /**
         * Only the exact lowercase strings http and https are taken. Anything else, including null
         * or "HTTPS", is ignored and keeps the earlier scheme, which build() defaults to http.
         */
        public RequestBuilder setScheme(final String scheme) {
            if ("http".equals(scheme)) {
                this.scheme = scheme;
                return this;
            } else if ("https".equals(scheme)) {
                this.scheme = scheme;
                return this;
            } else {
                return this;
            }
        }

        public RequestBuilder setHeader(final String name, final String value) {
            this.headers.setHeader(name, value);
            return this;
        }

        public static Proxy getProxy(final RequestBuilder b) {
            return b.proxy;
        }

        public RequestBuilder addHeader(final String name, final String value) {
            this.headers.addHeader(name, value);
            return this;
        }

        public RequestBuilder setProxy(final Proxy proxy) {
            this.proxy = proxy;
            return this;
        }

        public RequestBuilder setAcceptCharset(final Charset charset) {
            // The charset name is lowercased with the default locale, so UTF-8 becomes utf-8. A
            // null charset passes null on as the header value.
            return this.setAcceptCharsetName((charset != null) ? charset.name().toLowerCase() : null);
        }

        /**
         * Builds a language tag from the locale: Locale.US gives en-US, a locale without a country
         * such as Locale.ENGLISH gives en, and null passes null on.
         */
        public RequestBuilder setLocale(final Locale locale) {
            String s = null;
            if (locale != null) {
                final String country = locale.getCountry();
                if (country != null && country.length() > 0) {
                    s = locale.getLanguage() + "-" + locale.getCountry();
                } else {
                    s = locale.getLanguage();
                }
            }

            return this.setAcceptLanguage(s);
        }

        /**
         * Content-Length comes from the array length at this call, so 12 bytes give "12". With a
         * null body, build() removes both headers.
         */
        public RequestBuilder setBody(final byte[] bytes, final MediaType type) {
            this.body = bytes;
            this.headers.setHeader("Content-Length", (bytes != null) ? String.valueOf(bytes.length) : null);
            this.headers.setHeader("Content-Type", (type != null) ? type.toString() : null);
            return this;
        }

        public HttpRequest build() {
            // The URL is composed from its parts only while none is stored. After the first
            // build(), later builds reuse that URL even if scheme, host or path were changed.
            if (this.url == null) {
                if (this.scheme == null) {
                    this.scheme = "http";
                }
                if (this.port < -1) {
                    this.port = -1;
                }
                this.url = HttpRequests.buildUrl(this.scheme, this.host, this.port, this.path,
                        this.query, this.fragment);
            }
            if (this.method == null) {
                this.method = "GET";
            }
            // Without a body, Content-Length and Content-Type are removed, including any set
            // earlier through setHeader.
            if (this.body == null) {
                this.headers.removeHeader("Content-Length");
                this.headers.removeHeader("Content-Type");
            }
            // Negative timeouts become 0 so the constructor's non-negative checks pass.
            if (this.connectTimeout < 0) {
                this.connectTimeout = 0;
            }
            if (this.readTimeout < 0) {
                this.readTimeout = 0;
            }
            return new HttpRequest(this);
        }

        public static String getUrl(final RequestBuilder b) {
            return b.url;
        }
    }
}
