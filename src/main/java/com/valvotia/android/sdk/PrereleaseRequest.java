/*
 * Fetches the early-release song list from /api/GetEarlyReleaseList.php. The Builder collects
 * paging values under index and maxCount, and build() hands the builder to this request.
 * buildCall() then creates an XmlRequest carrying the Valvotia license and app key plus those
 * params, with a SongListHandler as its parser. parseResponse unwraps the result through
 * extractSongs, which turns a missing list into an empty one.
 */
package com.valvotia.android.sdk;

import androidx.annotation.NonNull;

/**
 * {@link com.valvotia.android.sdk.PrereleaseRequest} loads the list of early-release songs.
 */
public final class PrereleaseRequest extends BaseRequest<SongList> implements Request<SongList> {

    public PrereleaseRequest(@NonNull Builder builder) {
        super(builder);
    }

    @NonNull
    @Override
    public ApiRequest<ApiResult<SongList>> buildCall() {
        // Copied to a final local so the anonymous request's createParser can capture it when the
        // parser is made.
        final String deviceSignature = valvotia.deviceSignature;
        // License and app key may be null here, since both Valvotia fields are nullable.
        FormEncodedRequest<ApiResult<SongList>> call = new XmlRequest<SongList>(valvotia.license, valvotia.appKey) {
            @NonNull
            @Override
            public ResultHandler<SongList> createParser() {
                return new SongListHandler(deviceSignature);
            }

            @Override
            public String getMethod() {
                return "/api/GetEarlyReleaseList.php";
            }

            @Override
            public String getPath() {
                return null;
            }
        };
        // Params are attached after the anonymous request is created, so the call sends whatever
        // the builder put: skip(20).limit(10), for example, sends index 20 and maxCount 10.
        call.setParams(params);
        return call;
    }

    @NonNull
    public SongList extractSongs(@NonNull ApiResult<SongList> result) {
        final SongList songs = result.value;
        // A result with no value yields SongList.empty() after a warning, so parseResponse never
        // returns null.
        if (songs == null) {
            AppLogger.warn("no songs found in the response");
            return SongList.empty();
        }
        return songs;
    }

    @NonNull
    @Override
    public SongList parseResponse(@NonNull ApiResult result) {
        return extractSongs(result);
    }


    public static final class Builder extends BaseRequest.BaseRequestBuilder {

        public static final String KEY_INDEX = "index";
        public static final String KEY_MAX_COUNT = "maxCount";

        public Builder(@NonNull Valvotia valvotia) {
            super(valvotia);
        }

        @NonNull
        public Builder asBuilder() {
            return this;
        }

        @NonNull
        @Override
        public PrereleaseRequest build() {
            return new PrereleaseRequest(this);
        }

        /**
         * Sets limit the max count of loading data.
         */
        @NonNull
        public Builder limit(int count) {
            return (Builder) put(KEY_MAX_COUNT, count);
        }

        @NonNull
        @Override
        public BaseRequestBuilder self() {
            return asBuilder();
        }

        /**
         * Sets skip the result list by given index.
         */
        @NonNull
        public Builder skip(int index) {
            return (Builder) put(KEY_INDEX, index);
        }
    }
}
