/*
 * Captures the status and result of a ResultHandler when constructed; throwIfError passes the
 * stored status to ApiStatusException.checkStatus, which decides whether to throw.
 */
package com.valvotia.android.sdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

final class ApiResult<T> {
    @Nullable
    final T value;

    @Nullable
    private final String errorCode;

    public ApiResult(@NonNull final ResultHandler<T> handler) {
        this.errorCode = handler.status;
        this.value = handler.result;
    }

    public void throwIfError() throws ApiStatusException {
        ApiStatusException.checkStatus(this.errorCode);
    }
}
