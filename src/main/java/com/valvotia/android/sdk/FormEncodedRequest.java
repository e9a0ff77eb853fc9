/*
 * Holds form parameters for an API request and turns them into a query string in charset, which
 * defaults to Charsets.DEFAULT.
 */
package com.valvotia.android.sdk;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

public abstract class FormEncodedRequest<T> implements ApiRequest<T> {
    protected Charset charset = Charsets.DEFAULT;
    protected Map<String, String> params;

    public String buildQuery() {
        // Returns null rather than an empty string when there are no parameters, so PostRequest
        // sends no body.
        if (params == null || params.isEmpty()) return null;
        return HttpRequests.buildQueryString(params, charset);
    }

    public void addParam(String key, String value) {
        if (params == null) {
            params = new HashMap<>();
        }

        params.put(key, value);
    }

    /**
     * Keeps the given map itself, so later addParam calls write into that same map.
     */
    public void setParams(Map<String, String> params) {
        this.params = params;
    }
}
