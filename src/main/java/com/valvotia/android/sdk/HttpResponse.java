/*
 * Wraps an opened HttpURLConnection. The constructor reads the status, message, headers and
 * content type up front, and the body is read later through parse, on which readString builds via
 * readBody and resolveCharset. ApiClient calls isSuccessful, then readString for an error body or
 * parse for a result, and always disconnects in its finally block.
 */
package com.valvotia.android.sdk;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.nio.charset.Charset;

import org.json.JSONException;

public class HttpResponse {
    private static final byte[] EMPTY_BODY = new byte[0];
    private final HeaderMap headers;
    private final String statusMessage;
    private final HttpURLConnection connection;
    private final MediaType contentType;
    private final int statusCode;

    public HttpResponse(final HttpURLConnection connection) throws IOException {
        Preconditions.requireNonNull(connection);
        this.connection = connection;
        this.statusCode = connection.getResponseCode();
        this.statusMessage = connection.getResponseMessage();
        this.headers = new HeaderMap(connection.getHeaderFields());
        this.contentType = parseContentType(headers.getContentType());
    }

    /**
     * A missing or malformed Content-Type header leaves contentType null instead of failing the
     * constructor.
     */
    private static MediaType parseContentType(final String s) {
        if (s == null || s.length() <= 0) return null;
        try {
            return MediaType.parse(s);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * When parse returns null because no body is allowed, an empty array is used, so readString
     * then gives "".
     */
    private byte[] readBody() throws IOException, JSONException {
        final byte[] bytes = this.parse(new LimitedByteReader());
        return (bytes == null) ? HttpResponse.EMPTY_BODY : bytes;
    }

    /**
     * Uses the content type's charset when charsetOrDefault finds one, else Charsets.DEFAULT,
     * which is UTF-8.
     */
    private Charset resolveCharset() {
        return (this.contentType != null) ? StringUtils.charsetOrDefault(this.contentType.getCharset(),
                Charsets.DEFAULT) : Charsets.DEFAULT;
    }

    public int getStatusCode() {
        return this.statusCode;
    }

    public String getStatusMessage() {
        return this.statusMessage;
    }

    public boolean isSuccessful() {
        return StatusCodes.isSuccessful(this.statusCode);
    }

    public MediaType getContentType() {
        return this.contentType;
    }

    public int getHeaderCount() {
        return this.headers.getContentLength();
    }

    /**
     * Disconnects if the owner never did. The call may repeat a disconnect that ApiClient already
     * made.
     */
    @Override
    public void finalize() throws Throwable {
        try {
            this.disconnect();
        } finally {
            super.finalize();
        }
    }

    /**
     * getInputStream throws for error statuses, so the error stream is returned instead. This is
     * how checkResponse reads an error body.
     */
    public InputStream getBodyStream() {
        try {
            return this.connection.getInputStream();
        } catch (IOException e) {
            return this.connection.getErrorStream();
        }
    }

    public String readString() throws IOException, JSONException {
        return new String(this.readBody(), this.resolveCharset());
    }

    /**
     * Skips the reader and returns null when HttpRequests rules out a body for this request method
     * and status.
     */
    public <T> T parse(final ResponseParser<T> reader) throws IOException, JSONException {
        return HttpRequests.isResponseBodyAllowed(connection.getRequestMethod(),
                this.statusCode) ? Preconditions.requireNonNull(reader).read(this.getBodyStream(), this.getContentType(),
                this.getHeaderCount()) : null;
    }

    public void disconnect() {
        this.connection.disconnect();
    }
}
