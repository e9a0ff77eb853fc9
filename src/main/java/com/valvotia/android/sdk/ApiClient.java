/*
 * Runs an ApiRequest with ApiCredentials, either on the calling thread through execute2 or on an
 * executor through executeAsync. The synchronous path builds an HttpRequest, shows it to the
 * request listeners, opens it, shows the response to the response listeners, rejects an
 * unsuccessful status, and parses the body with the request's own parser. Once a response has been
 * opened, it is disconnected however that path ends. The asynchronous path wraps execute2 in a
 * FutureTask, and the task reports its outcome to an ApiCallback. The user agent, proxy and both
 * timeouts are client state applied to every request this client builds.
 */
package com.valvotia.android.sdk;

import java.io.IOException;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

import org.json.JSONException;

public class ApiClient {


    private final String userAgent;

    /**
     * Each request listener sees every built request before it is opened.
     */
    private List<Callback<HttpRequest>> requestListeners = new ArrayList<>();

    private List<Callback<HttpResponse>> responseListeners = new ArrayList<>();

    /**
     * Both timeouts start at 20000 and are copied into each request the builder makes.
     */
    private int connectTimeout = 20000;

    private int readTimeout = 20000;

    private Proxy proxy;

    public ApiClient(String userAgent) {
        this.userAgent = userAgent;
    }

    public <T> T execute2(ApiCredentials credentials, ApiRequest<T> apiRequest) throws ParseException, HttpStatusException, NetworkException, JSONException {
        HttpRequest request = buildRequest(credentials, apiRequest);
        notifyRequestListeners(request);
        // Stays null if opening fails, so the finally block disconnects only a response that
        // actually exists.
        HttpResponse response = null;
        try {
            response = performRequest(request);
            notifyResponseListeners(response);
            checkResponse(response);
            return parseResponse(response, apiRequest.getResponseParser());
        } finally {
            if (response != null)
                response.disconnect();
        }
    }
    private <T> HttpRequest buildRequest(ApiCredentials credentials, ApiRequest<T> apiRequest) {
        // Null credentials or a null request are rejected before any builder work.
        Preconditions.requireNonNull(credentials);
        Preconditions.requireNonNull(apiRequest);
        HttpRequest.RequestBuilder builder = new HttpRequest.RequestBuilder().setScheme(credentials.getApiKey()).setHost(credentials.getApiSecret()).setMethod(apiRequest
                .getUrl()).setPath(apiRequest.getMethod()).setQuery(apiRequest.getPath()).setBody(apiRequest.getBodyBytes(), apiRequest.getBodyParams()).setAcceptType(apiRequest.getQueryParams()).setAcceptCharset(Charsets.DEFAULT).setLocale(Locale.getDefault()).setUserAgent(userAgent).setProxy(proxy).setConnectTimeout(connectTimeout).setReadTimeout(readTimeout);
        // Credentials or a request that also implement ResponseCallback get the builder before
        // build and may adjust it; the request's hook runs after the credentials' hook.
        if (credentials instanceof ResponseCallback) {
            ((ResponseCallback) credentials).onResponse(builder);
        }
        if (apiRequest instanceof ResponseCallback) {
            ((ResponseCallback) apiRequest).onResponse(builder);
        }
        return builder.build();
    }
    /**
     * An IOException from opening the connection becomes a NetworkException that keeps the message
     * and the cause.
     */
    private static HttpResponse performRequest(HttpRequest request) throws NetworkException {
        NetworkException e;
        try {
            return request.open();
        } catch (IOException e2) {
            e = new NetworkException(e2.getMessage(), e2);
        }
        throw e;
    }

    private static void checkResponse(HttpResponse response2) throws HttpStatusException {
        Object raw = null;
        if (response2.isSuccessful()) {
            return;
        }
        // Reading the error body is best effort: any failure is swallowed and raw stays null, so
        // the status error is still what the caller gets.
        try {
            raw = response2.readString();
        } catch (Throwable e) {
        }
        throw new HttpStatusException(response2.getStatusCode(), response2.getStatusMessage(), (String) raw);
    }

    /**
     * Uses the shared RequestExecutor.EXECUTOR; cancelling the returned Future leads to onCancel
     * on the callback.
     */
    public <T> Future<T> executeAsync(final ApiCredentials credentials, final ApiRequest<T> apiRequest, final ApiCallback<T> callback) {
        return executeAsyncOn(credentials, apiRequest, null, callback);
    }

    private <T> Future<T> executeAsyncOn(final ApiCredentials credentials, final ApiRequest<T> apiRequest, Executor executor, final ApiCallback<T> callback) {
        FutureTask<T> task = new FutureTask<T>(new Callable<T>() {
            @Override
            public T call() throws Exception {
                return execute2(credentials, apiRequest);
            }
        }) {
            @Override
            public void done() {
                IOException e;
                ApiCallback apiCallback;
                // With a null callback, the outcome is available only through the returned Future.
                if (callback != null) {
                    try {
                        callback.onSuccess(get());
                        return;
                    } catch (CancellationException cancellation) {
                        callback.onCancel();
                        return;
                    } catch (InterruptedException interruption) {
                        callback.onCancel();
                        return;
                    } catch (ExecutionException e2) {
                        // An IOException cause from execute2 is passed on as it is; any other
                        // cause, such as a JSONException, is wrapped in a new IOException.
                        if (e2.getCause() instanceof IOException) {
                            e = (IOException) e2.getCause();
                        } else {
                            e = new IOException(e2.getCause());
                        }
                        apiCallback = callback;
                    } catch (IOException ioException) {
                        e = ioException;
                        apiCallback = callback;
                        apiCallback.onError(e);
                        return;
                    }
                    apiCallback.onError(e);
                }
            }
        };
        // A null executor falls back to the shared one.
        if (executor == null) {
            executor = RequestExecutor.EXECUTOR;
        }
        executor.execute(task);
        return task;
    }

    private static <T> T parseResponse(HttpResponse response, ResponseParser<T> responseParser) throws ParseException, JSONException {
        try {
            // A JSONException passes through unchanged, while an IOException raised during parsing
            // becomes a ParseException.
            return response.parse(responseParser);
        } catch (IOException e) {
            throw new ParseException(e.getMessage(), e);
        }
    }

    // A failing listener aborts the call; its failure is passed on as an IOException
    private void notifyRequestListeners(HttpRequest request) {
        // Listeners run in list order, and the first one to throw stops the rest from running.
        for (Callback<HttpRequest> requestListener : requestListeners) {
            try {
                requestListener.accept(request);
            } catch (Exception e) {
                // sneakyThrow never returns; the throw keyword only tells the compiler that the
                // loop body ends here.
                throw sneakyThrow(e instanceof IOException ? e : new IOException(e));
            }
        }
    }

    /**
     * Follows the same rule as the request listeners. It runs before the status check, so
     * listeners also see unsuccessful responses.
     */
    private void notifyResponseListeners(HttpResponse response) {
        for (Callback<HttpResponse> responseListener : responseListeners) {
            try {
                responseListener.accept(response);
            } catch (Exception e) {
                throw sneakyThrow(e instanceof IOException ? e : new IOException(e));
            }
        }
    }

    // Throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so a checked IOException can reach callers of execute2
        // even though it is missing from the throws clause.
        throw (T) thrown;
    }
}
