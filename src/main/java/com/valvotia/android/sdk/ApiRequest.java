/*
 * Supplies the strings, body bytes and media types that ApiClient puts into a request, plus the
 * parser that produces the typed result.
 */
package com.valvotia.android.sdk;

public interface ApiRequest<T> {

    MediaType getQueryParams();

    ResponseParser<T> getResponseParser();

    String getMethod();

    String getPath();

    String getUrl();

    MediaType getBodyParams();

    byte[] getBodyBytes();
}
