package com.valvotia.android.sdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A request built by the {@link ArtistSearchRequest.Builder} to retrieve the
 * {@link com.valvotia.android.sdk.ArtistList}.
 *
 * @see ArtistSearchRequest.Builder
 */
@SuppressWarnings("WeakerAccess")
public final class ArtistSearchRequest extends BaseRequest<ArtistList> implements Request<ArtistList> {
    /**
     * Collects query parameters under the KEY_ constants. build() hands them to the request, whose
     * call sends them to the artist list endpoint.
     */
    public static final class Builder extends BaseRequest.BaseRequestBuilder {
        /**
         * Artist name to match.
         *
         * @see #setArtist(String artist)
         */
        public static final String KEY_ARTIST = "key_artist";

        /**
         * {@linkplain #setArtistOption(String) Match option} for the {@linkplain #KEY_ARTIST}.
         *
         * @see #KEY_ARTIST
         */
        public static final String KEY_OPTION_ARTIST = "opt_artist";

        /**
         * ID of the artist to match.
         *
         * @see #setArtistId(String)
         */
        public static final String KEY_ARTIST_ID = "key_artistId";

        /**
         * Maximum number of entries to receive.
         *
         * @see #limit(int)
         */
        public static final String KEY_MAX_COUNT = "maxCount";

        /**
         * Index of the first entry to receive.
         *
         * @see #skip(int)
         */
        public static final String KEY_INDEX = "index";

        /**
         * Specify how the resulting entries are sorted.
         *
         * @see #ascending()
         * @see #descending()
         * @see #sort(String)
         */
        public static final String KEY_SORT = "sort";

        public Builder(@NonNull Valvotia valvotia) {
            super(valvotia);
        }

        @NonNull
        @Override
        public ArtistSearchRequest build() {
            return new ArtistSearchRequest(this);
        }

        @NonNull
        @Override
        public Builder self() {
            return this;
        }

        /**
         * Match artist which name has this artist name.
         *
         * @param artist The artist name.
         * @return This instance for chaining.
         */
        @NonNull
        public Builder setArtist(@Nullable String artist) {
            // put returns the base builder type, so the cast keeps chaining on this subclass. A
            // null value is passed to put as given.
            return (Builder) put(KEY_ARTIST, artist);
        }

        /**
         * Match artist which ID is this value.
         *
         * @param artistId The artist ID.
         * @return This instance for chaining.
         */
        @NonNull
        public Builder setArtistId(@Nullable String artistId) {
            return (Builder) put(KEY_ARTIST_ID, artistId);
        }

        /**
         * Set the match option for {@linkplain #setArtist(String) the artist name}.
         *
         * @param optionValue The option value.
         * @return This instance for chaining.
         */
        @NonNull
        public Builder setArtistOption(@Nullable String optionValue) {
            return (Builder) put(KEY_OPTION_ARTIST, optionValue);
        }

        @NonNull
        private Builder applyMatchOption(@Nullable String optionValue) {
            String key = getLastKey();
            if (key == null) {
                return self();
            }
            if (key.equals(KEY_ARTIST)) {
                setArtistOption(optionValue);
            }
            return self();
        }

        /**
         * Match artist names that are forward matches.
         *
         * @return This instance for chaining.
         */
        @NonNull
        public Builder matchForward() {
            // The option values "0", "1" and "2" select forward, partial and exact matching.
            return applyMatchOption("0");
        }

        /**
         * Match artist names that are partial matches.
         *
         * @return This instance for chaining.
         */
        @NonNull
        public Builder matchPartial() {
            return applyMatchOption("1");
        }

        /**
         * Match artist names that are complete matches.
         *
         * @return This instance for chaining.
         */
        @NonNull
        public Builder matchExact() {
            return applyMatchOption("2");
        }

        /**
         * Set the limit of the number of artists returned.
         *
         * @param number The max number of artists to return.
         * @return This instance for chaining.
         */
        @NonNull
        public Builder limit(int number) {
            // Stored as an int, with no range check here.
            return (Builder) put(KEY_MAX_COUNT, number);
        }

        /**
         * Set the index of the first artist to return.
         *
         * @param index The starting index to return.
         * @return This instance for chaining.
         */
        @NonNull
        public Builder skip(int index) {
            return (Builder) put(KEY_INDEX, index);
        }

        /**
         * Ask the server to sort the returned artists.
         *
         * @param sortKey The key to sort for.
         * @return This instance for chaining.
         */
        @NonNull
        public Builder sort(String sortKey) {
            return (Builder) put(KEY_SORT, sortKey);
        }

        /**
         * Request the artists to return in the ascending order.
         *
         * @return This instance for chaining.
         */
        @NonNull
        public Builder ascending() {
            // The sort values "1" and "2" select ascending and descending order. sort() passes any
            // other key through as given.
            return sort("1");
        }

        /**
         * Request the artists to return in the descending order.
         *
         * @return This instance for chaining.
         */
        @NonNull
        public Builder descending() {
            return sort("2");
        }
    }

    public ArtistSearchRequest(@NonNull Builder builder) {
        super(builder);
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public ArtistList parseResponse(@NonNull ApiResult response) {
        return parseArtists((ApiResult<ArtistList>) response);
    }

    /**
     * A missing response value yields ArtistList.unknown() rather than null. Callers always get a
     * list and can detect this case by its -1 counts.
     */
    @NonNull
    public ArtistList parseArtists(@NonNull ApiResult<ArtistList> response) {
        ArtistList result = response.value;
        if (result == null) {
            AppLogger.warn("no artists found in the response");
            result = ArtistList.unknown();
        }
        return result;
    }

    @NonNull
    @Override
    public ApiRequest<ApiResult<ArtistList>> buildCall() {
        // The request's params are attached to the call after it is created.
        FormEncodedRequest<ApiResult<ArtistList>> call = new XmlRequest<ArtistList>(
                valvotia.license,
                valvotia.appKey) {
            @Override
            public String getMethod() {
                return "/api/GetArtistList.php";
            }

            @NonNull
            @Override
            public ResultHandler<ArtistList> createParser() {
                return new ArtistListHandler();
            }

            @Override
            public String getPath() {
                return null;
            }
        };
        call.setParams(params);
        return call;
    }
}
