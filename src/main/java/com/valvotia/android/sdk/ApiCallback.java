/*
 * Callback that receives an asynchronous call's value, its IOException, or its cancellation.
 */
package com.valvotia.android.sdk;

import java.io.IOException;

public interface ApiCallback<T> {

    void onSuccess(T value) throws ApiStatusException;
    void onError(IOException e);
    void onCancel();
}
