/*
 * Single-method callback that is handed an HttpRequest.RequestBuilder through onResponse.
 */
package com.valvotia.android.sdk;

public interface ResponseCallback {
    void onResponse(HttpRequest.RequestBuilder builder);
}
