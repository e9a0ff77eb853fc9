/*
 * Sends form parameters as a url-encoded body, with the declared media type and the encoded bytes
 * using the same charset.
 */
package com.valvotia.android.sdk;

public abstract class PostRequest<T> extends FormEncodedRequest<T> {

    @Override
    public String getUrl() {
        return "POST";
    }

    @Override
    public MediaType getBodyParams() {
        return MediaType.FORM_URLENCODED.withCharset(charset);
    }

    @Override
    public byte[] getBodyBytes() {
        String body = buildQuery();
        // No parameters give a null body rather than an empty array.
        return body == null ? null : body.getBytes(charset);
    }
}
