package com.valvotia.android.sdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;

import org.json.JSONException;

public interface Request<T> {

    void cancel();

    /**
     * The synchronous form throws on failure. The callback forms below accept null for any
     * callback they do not need.
     */
    @NonNull
    T execute() throws ApiStatusException, ParseException, HttpStatusException, NetworkException, JSONException;

    void execute(@Nullable OnSuccess<T> onSuccess);

    void execute(@Nullable OnSuccess<T> onSuccess, @Nullable OnFailure onFailure);

    void execute(@Nullable OnSuccess<T> onSuccess, @Nullable OnFailure onFailure, @Nullable OnCancel onCancel);

    boolean isRunning();

    class Failure {

        @NonNull
        public final Type type;
        @Nullable
        public final String apiStatus;

        private Failure(@NonNull Type type, @Nullable String apiStatus) {
            this.type = type;
            this.apiStatus = apiStatus;
        }

        /**
         * Maps an exception to a failure type by its class, checked in the fixed order shown. Only
         * API failures carry a status string. Any other IOException, including a plain one, maps
         * to UNKNOWN with a null status.
         */
        @NonNull
        public static Failure analyze(@NonNull final IOException e) {
            String status;
            if (e instanceof ApiStatusException) {
                status = ((ApiStatusException) e).getStatus();
                return new Failure(Type.API, status);
            } else if (e instanceof ParseException) {
                return new Failure(Type.CONTENT, null);
            } else if (e instanceof HttpStatusException) {
                return new Failure(Type.HTTP, null);
            } else if (e instanceof NetworkException) {
                return new Failure(Type.NETWORK, null);
            }
            return new Failure(Type.UNKNOWN, null);
        }

        /**
         * Represents a type of request failure.
         */
        public enum Type {
            /**
             * SDK failed to determine the cause of failure. It's possibly something wrong in the SDK.
             */
            UNKNOWN,
            /**
             * Request failed at network phase.
             */
            NETWORK,
            /**
             * Request had got HTTP errors.
             */
            HTTP,
            /**
             * Response is an illegal form and unable to use as a given response content.
             */
            CONTENT,
            /**
             * Request had succeeded at network and HTTP level but something by the reason happened at API level.
             */
            API
        }
    }

    interface OnCancel {

        void onCancel();

    }

    interface OnFailure {

        /**
         * Receives the raw IOException. Failure.analyze can turn it into a type and an API status.
         */
        void onFailure(@NonNull IOException e);

    }

    interface OnSuccess<T> {

        void onSuccess(@NonNull T wrapper);

    }
}
