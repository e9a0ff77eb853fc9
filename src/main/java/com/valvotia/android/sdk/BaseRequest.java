/*
 * Wraps one API call in a request object that runs either on the calling thread or asynchronously
 * with callbacks. The nested builder collects parameters and an optional Handler, and build()
 * hands them to a subclass. The subclass turns them into an ApiRequest in buildCall() and into a
 * result in parseResponse(). Both run paths go through valvotia.config with valvotia.api and call
 * throwIfError() before parsing. Only the asynchronous path stores a Future, so cancel() and
 * isRunning() reflect only the latest asynchronous run.
 */
package com.valvotia.android.sdk;

import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.Future;

import org.json.JSONException;

abstract class BaseRequest<T> implements Request<T> {

    /**
     * BUILDER is the concrete builder type, so the shared setters can return it through self() and
     * a chain keeps the subclass's own setters available after a put.
     */
    public static abstract class BaseRequestBuilder<T, BUILDER extends BaseRequestBuilder<T, BUILDER>> {
        @NonNull protected final Valvotia valvotia;
        @NonNull private final RequestParams params;
        @Nullable private Handler handler;

        public BaseRequestBuilder(@NonNull Valvotia valvotia) {
            this.valvotia = Preconditions.requireNonNull(valvotia, "valvotia is null");
            this.params = new RequestParams();
        }

        /**
         * Builds a fresh request on each call and runs it on the calling thread, so errors from
         * the network call or from throwIfError are thrown straight to the caller.
         */
        @NonNull
        public T execute() throws ApiStatusException, ParseException, HttpStatusException, NetworkException, JSONException {
            return build().execute();
        }

        /**
         * Each callback overload also builds a fresh request, and that request is not handed back,
         * so these runs cannot be cancelled through it.
         */
        public void execute(@Nullable OnSuccess<T> success) {
            build().execute(success);
        }
        public void execute(@Nullable OnSuccess<T> success,
                            @Nullable OnFailure failure) {
            build().execute(success, failure);
        }
        public void execute(@Nullable OnSuccess<T> success,
                            @Nullable OnFailure failure,
                            @Nullable OnCancel cancel) {
            build().execute(success, failure, cancel);
        }

        /**
         * The int and long overloads go to putInt and putLong, so these values do not fall into
         * the boxing Object overload.
         */
        @NonNull
        public BUILDER put(@NonNull String key, int value) {
            params.putInt(key, value);
            return self();
        }
        @NonNull
        public BUILDER put(@NonNull String key, long value) {
            params.putLong(key, value);
            return self();
        }
        @NonNull
        public BUILDER put(@NonNull String key, @Nullable Object value) {
            params.putValue(key, value);
            return self();
        }
        @NonNull
        public <E> BUILDER putAll(@NonNull Map<String, E> values) {
            params.putMap(values);
            return self();
        }
        @NonNull
        public BUILDER putAll(@NonNull Bundle values) {
            params.putBundle(values);
            return self();
        }
        @NonNull
        public BUILDER remove(@NonNull String key) {
            params.remove(key);
            return self();
        }

        @NonNull
        public abstract BUILDER self();

        @NonNull
        public BUILDER setHandler(@Nullable Handler handler) {
            this.handler = handler;
            return self();
        }

        @NonNull
        public abstract BaseRequest<T> build();

        /**
         * Reports the key that RequestParams treats as last; SearchRequest.Builder.applyOption
         * reads it to pick which field a match option belongs to.
         */
        @Nullable
        public String getLastKey() {
            return params.getLastKey();
        }
    }

    /**
     * When null, every listener call is handed to LyricsUtils2.postToMainThread instead of a
     * Handler.
     */
    @Nullable
    private final Handler handler;
    @NonNull final Map<String, String> params;
    @NonNull final Valvotia valvotia;
    /**
     * Null until the first asynchronous execute, then replaced by each later one.
     */
    @Nullable private Future<ApiResult<T>> future;

    /**
     * Params and handler are taken from the builder when the request is built. Valvotia is
     * shared, not copied.
     */
    public BaseRequest(@NonNull BaseRequestBuilder<?, ?> builder) {
        this.valvotia = builder.valvotia;
        this.params = builder.params.toMap();
        this.handler = builder.handler;
    }

    @NonNull
    public abstract ApiRequest<ApiResult<T>> buildCall();
    @NonNull
    public abstract T parseResponse(@NonNull ApiResult<T> result);

    @NonNull
    @Override
    public T execute() throws ApiStatusException, ParseException, HttpStatusException, NetworkException, JSONException {
        final ApiRequest<ApiResult<T>> request = buildCall();
        // execute2 blocks here and nothing is stored in future, so a synchronous run is invisible
        // to isRunning and cannot be cancelled.
        final ApiResult<T> result = valvotia.config.execute2(valvotia.api, request);
        // Throwing before parseResponse means subclasses only ever parse results that passed the
        // API status check.
        result.throwIfError();
        return parseResponse(result);
    }

    @Override
    public synchronized void cancel() {
        if (isRunning()) {
            // Passing true lets the executor interrupt the worker thread if the task has already
            // started.
            future.cancel(true);
        }
    }

    @Override
    public synchronized boolean isRunning() {
        return future != null && !future.isDone() && !future.isCancelled();
    }

    @Override
    public void execute(@Nullable OnSuccess<T> success) {
        execute(success, null);
    }

    @Override
    public void execute(@Nullable OnSuccess<T> success,
                        @Nullable OnFailure failure) {
        execute(success, failure, null);
    }

    @Override
    public synchronized void execute(@Nullable OnSuccess<T> success,
                                     @Nullable OnFailure failure,
                                     @Nullable OnCancel cancel) {
        // Cancelling first keeps at most one asynchronous run tracked per request object; the
        // earlier Future is dropped when the field is replaced below.
        cancel();
        final ApiRequest<ApiResult<T>> request = buildCall();
        this.future = valvotia.config.executeAsync(valvotia.api, request,
                new ApiCallback<ApiResult<T>>() {
                    @Override
                    public void onSuccess(ApiResult<T> result) throws ApiStatusException {
                        // On an error status the exception leaves onSuccess and the success
                        // listener is never posted. parseResponse runs here, on whichever thread
                        // delivers the callback, not on the Handler's thread.
                        result.throwIfError();
                        final T rsp = parseResponse(result);
                        if (success != null) {
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    success.onSuccess(rsp);
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(final IOException e) {
                        if (failure != null) {
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    failure.onFailure(e);
                                }
                            });
                        }
                    }

                    @Override
                    public void onCancel() {
                        if (cancel != null) {
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    cancel.onCancel();
                                }
                            });
                        }
                    }

                    // All three listeners pass through here, so they all run on the builder's
                    // Handler when one was set.
                    private void post(@NonNull Runnable runnable) {
                        if (handler != null) {
                            handler.post(runnable);
                        } else {
                            LyricsUtils2.postToMainThread(runnable);
                        }
                    }
                });
    }
}
