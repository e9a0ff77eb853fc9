/*
 * Requests /api/GetNewLyricsList.php and reads the reply as a song list. The Builder records index
 * and maxCount, and buildCall() sends them in an XmlRequest with the Valvotia license and app key.
 * A SongListHandler built with the device signature parses the reply. parseResponse passes the
 * result to extractSongs, which substitutes an empty list when no songs came back.
 */
package com.valvotia.android.sdk;

import androidx.annotation.NonNull;

public final class RecentRequest extends BaseRequest<SongList> implements Request<SongList> {

    public RecentRequest(@NonNull Builder builder) {
        super(builder);
    }

    @NonNull
    @Override
    public ApiRequest<ApiResult<SongList>> buildCall() {
        // Held in a final local so the anonymous request can hand it to SongListHandler.
        final String deviceSignature = valvotia.deviceSignature;
        FormEncodedRequest<ApiResult<SongList>> call = new XmlRequest<SongList>(valvotia.license, valvotia.appKey) {
            @NonNull
            @Override
            public ResultHandler<SongList> createParser() {
                return new SongListHandler(deviceSignature);
            }

            @Override
            public String getMethod() {
                return "/api/GetNewLyricsList.php";
            }

            @Override
            public String getPath() {
                return null;
            }
        };
        // Attached after construction, so recent().skip(0).limit(50) sends index 0 and maxCount
        // 50.
        call.setParams(params);
        return call;
    }

    @NonNull
    public SongList extractSongs(@NonNull ApiResult<SongList> result) {
        final SongList songs = result.value;
        // A null value logs a warning and returns SongList.empty(), so callers never receive null.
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
        public RecentRequest build() {
            return new RecentRequest(this);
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
            // Uses the same key name as the other song-list builders, and the cast keeps the chain
            // on this Builder type.
            return (Builder) put(KEY_INDEX, index);
        }
    }
}
