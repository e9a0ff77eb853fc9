/*
 * Fetches ranking data from /api/GetRankingData.php as a song list. The Builder stores paging
 * under index and maxCount, what is ranked under kind and the period under term. buildCall() wraps
 * these params in an XmlRequest with the Valvotia license and app key, and a SongListHandler built
 * with the device signature parses the reply. parseResponse routes the result through
 * extractSongs, which replaces a missing list with an empty one.
 */
package com.valvotia.android.sdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class RankingRequest extends BaseRequest<SongList> implements Request<SongList> {

    public RankingRequest(@NonNull Builder builder) {
        super(builder);
    }

    @NonNull
    @Override
    public ApiRequest<ApiResult<SongList>> buildCall() {
        // Captured as a final local for use inside the anonymous request's createParser.
        final String deviceSignature = valvotia.deviceSignature;
        FormEncodedRequest<ApiResult<SongList>> call = new XmlRequest<SongList>(valvotia.license, valvotia.appKey) {
            @NonNull
            @Override
            public ResultHandler<SongList> createParser() {
                return new SongListHandler(deviceSignature);
            }

            @Override
            public String getMethod() {
                return "/api/GetRankingData.php";
            }

            @Override
            public String getPath() {
                return null;
            }
        };
        // Sends the values put through the builder, so ranking().tracks().weekly().limit(10)
        // carries kind track, term week and maxCount 10.
        call.setParams(params);
        return call;
    }

    @NonNull
    public SongList extractSongs(@NonNull ApiResult<SongList> result) {
        final SongList songs = result.value;
        // When the result holds no list, a warning is logged and SongList.empty() is returned,
        // never null.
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
        public static final String KEY_KIND = "kind";
        public static final String KEY_MAX_COUNT = "maxCount";
        public static final String KEY_TERM = "term";

        public Builder(@NonNull Valvotia valvotia) {
            super(valvotia);
        }

        /**
         * Sets kind album.
         */
        @NonNull
        public Builder albums() {
            // albums(), artists() and tracks() are fixed-value wrappers over setKind, and all
            // three write the same kind key.
            return setKind("album");
        }

        /**
         * Sets kind artist.
         */
        @NonNull
        public Builder artists() {
            return setKind("artist");
        }

        @NonNull
        public Builder asBuilder() {
            return this;
        }

        @NonNull
        @Override
        public RankingRequest build() {
            return new RankingRequest(this);
        }

        /**
         * Sets term daily.
         */
        @NonNull
        public Builder daily() {
            // daily(), weekly() and monthly() send the short values day, week and month through
            // setTerm under the term key.
            return setTerm("day");
        }

        /**
         * Sets limit the max count of loading data.
         */
        @NonNull
        public Builder limit(int count) {
            return (Builder) put(KEY_MAX_COUNT, count);
        }

        /**
         * Sets term monthly.
         */
        @NonNull
        public Builder monthly() {
            return setTerm("month");
        }

        @NonNull
        @Override
        public BaseRequestBuilder self() {
            return asBuilder();
        }

        /**
         * Sets kind explicitly.
         */
        @NonNull
        public Builder setKind(@NonNull String kind) {
            // The cast lets chained calls continue with this class's setters, and self() returns
            // this same Builder through asBuilder().
            return (Builder) put(KEY_KIND, kind);
        }

        /**
         * Sets term explicitly.
         */
        @NonNull
        public Builder setTerm(@Nullable String term) {
            // Accepts null, unlike setKind, whose parameter is marked non-null.
            return (Builder) put(KEY_TERM, term);
        }

        /**
         * Sets skip the result list by given index.
         */
        @NonNull
        public Builder skip(int index) {
            return (Builder) put(KEY_INDEX, index);
        }

        /**
         * Sets kind track.
         */
        @NonNull
        public Builder tracks() {
            return setKind("track");
        }

        /**
         * Sets term weekly.
         */
        @NonNull
        public Builder weekly() {
            return setTerm("week");
        }
    }
}
