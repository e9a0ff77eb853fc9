/*
 * Posts the builder's song fields and lyrics type to the InsertLyricsRequest endpoint through an
 * XmlRequest with a plain ResultHandler. Success carries no data: parseResponse returns TRUE. A
 * failed status is reported by BaseRequest's throwIfError before parsing is reached.
 */
package com.valvotia.android.sdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class WishRequest extends BaseRequest<Boolean> {
    public WishRequest(@NonNull Builder builder) {
        super(builder);
    }

    @NonNull
    @Override
    public ApiRequest<ApiResult<Boolean>> buildCall() {
        final String license = valvotia.license;
        final String appKey = valvotia.appKey;

        XmlRequest<Boolean> request = new XmlRequest<Boolean>(license, appKey) {
            @NonNull
            @Override
            public ResultHandler<Boolean> createParser() {
                // A plain ResultHandler is enough because the parsed content is never read.
                return new ResultHandler<>();
            }

            @Override
            public String getMethod() {
                return "/api/InsertLyricsRequest.php";
            }

            @Override
            public String getPath() {
                return null;
            }
        };
        request.setParams(params);
        return request;
    }

    @NonNull
    @Override
    public Boolean parseResponse(@NonNull ApiResult<Boolean> result) {
        // Reached only when throwIfError did not throw, so TRUE just marks a call that passed; the
        // parsed value is ignored.
        return Boolean.TRUE;
    }

    /**
     * Extends the raw BaseRequestBuilder, so put returns the raw builder type and each setter
     * casts it back. The casts hold because put returns self(), which is this.
     */
    public static final class Builder extends BaseRequestBuilder {

        public static final String KEY_TITLE = "key_title";//曲タイトル
        public static final String KEY_ARTIST = "key_artist";//アーティスト名
        public static final String KEY_ALBUM = "key_album";//アルバム名
        public static final String KEY_LYRICS_TYPE = "lyricsType";//取得する歌詞のタイプ
        public static final String KEY_DURATION = "key_duration";//再生時間

        public Builder(@NonNull Valvotia valvotia) {
            super(valvotia);
        }

        @NonNull
        @Override
        public Builder self() {
            return this;
        }

        @NonNull
        @Override
        public WishRequest build() {
            return new WishRequest(this);
        }

        @NonNull
        public Builder setTitle(@Nullable String title) {
            return (Builder) put(KEY_TITLE, title);
        }

        @NonNull
        public Builder setArtist(@Nullable String artist) {
            return (Builder) put(KEY_ARTIST, artist);
        }

        @NonNull
        public Builder setAlbum(@Nullable String album) {
            return (Builder) put(KEY_ALBUM, album);
        }

        @NonNull
        public Builder setDuration(long msec) {
            return (Builder) put(KEY_DURATION, msec);
        }

        @NonNull
        public Builder setDuration(int msec) {
            return (Builder) put(KEY_DURATION, msec);
        }

        @NonNull
        public Builder setLyricsType(String type) {
            return (Builder) put(KEY_LYRICS_TYPE, type);
        }

        /**
         * Lyrics type codes: "0" is all types, "1" is line and "2" is word; setLyricsType stores
         * any string without checking.
         */
        @NonNull
        public Builder allTypes() {
            return setLyricsType("0");
        }

        @NonNull
        public Builder typeLine() {
            return setLyricsType("1");
        }

        @NonNull
        public Builder typeWord() {
            return setLyricsType("2");
        }
    }
}
