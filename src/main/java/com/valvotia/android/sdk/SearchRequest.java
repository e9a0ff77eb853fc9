/*
 * Searches songs through the GetValvoTiaData endpoint and can also drive the shared lyrics
 * display. The Builder stores search fields, options and a lyrics type in params. buildCall sends
 * these through an XmlRequest parsed by SongListHandler, and parseResponse returns the resulting
 * SongList. When a lyrics type is requested, buildCall clears the lyrics observable and
 * parseResponse sets it again from the first song, so the two must run in that order. The into
 * methods bind views and a player control to the Valvotia instance while the builder is still
 * being filled.
 */
package com.valvotia.android.sdk;

import android.widget.MediaController;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

public final class SearchRequest extends BaseRequest<SongList> {
    private SearchRequest(@NonNull Builder builder) {
        super(builder);
    }

    @NonNull
    @Override
    public ApiRequest<ApiResult<SongList>> buildCall() {
        // Copy the credentials into locals so the anonymous request below captures plain values,
        // not the Valvotia instance.
        final String license = valvotia.license;
        final String appKey = valvotia.appKey;
        final String deviceSignature = valvotia.deviceSignature;

        // license and appKey go to the XmlRequest constructor, while deviceSignature goes only to
        // the parser.
        XmlRequest<SongList> request = new XmlRequest<SongList>(license, appKey) {
            @NonNull
            @Override
            public ResultHandler<SongList> createParser() {
                // deviceSignature is read when buildCall runs, not when the builder was built.
                return new SongListHandler(deviceSignature);
            }

            @Override
            public String getMethod() {
                return "/api/GetValvoTiaData.php";
            }

            @Override
            public String getPath() {
                return null;
            }
        };

        request.setParams(params);
        // This runs whenever buildCall does, before the network call. If the call then fails,
        // nothing sets the observable again and it stays cleared.
        if (hasLyricsType(params)) {
            // 歌詞タイミングを取得するので、表示中の歌詞タイミングを一度クリアする
            valvotia.getLyricsObservable().change(null);
        }
        return request;
    }

    @NonNull
    @Override
    public SongList parseResponse(@NonNull ApiResult<SongList> result) {
        // A null value means the parser produced nothing. It becomes notFound(), with total and
        // count of -1, rather than an empty list.
        final SongList list = result.value;
        if (list == null) {
            AppLogger.warn("no songs found in the response");
            return SongList.notFound();
        }

        // check the result, change the state of LyricsObservable
        if (hasLyricsType(params) && list.size() > 0) {
            final Song firstSong = list.get(0);
            if (firstSong != null) {
                final Lyrics lyricsTypes = Lyrics.fromSong(firstSong);
                // If Lyrics.fromSong gives null, the first song stays as parsed and the observable
                // keeps the null set in buildCall.
                if (lyricsTypes != null) {
                    // ignore timing
                    final Song ignored = new Song.Builder(firstSong)
                            .setPrimaryTiming(null)
                            .setSecondaryTiming(null)
                            .setTertiaryTiming(null)
                            .build();
                    // The caller receives the copy without timings, while lyricsTypes was built
                    // from the original song before the copy was made.
                    list.set(0, ignored);
                    // The observable changes on the thread running parseResponse; in asynchronous
                    // runs that happens before any listener is posted.
                    valvotia.getLyricsObservable().change(lyricsTypes);
                }
            }
        }
        return list;
    }

    private static boolean hasLyricsType(@NonNull Map<String, String> params) {
        // A key that is present with a null value counts as absent, the same as a missing key.
        return params.containsKey(Builder.KEY_LYRICS_TYPE) && params.get(Builder.KEY_LYRICS_TYPE) != null;
    }

    /**
     * Setters other than into only store a key in params and return this builder; nothing is sent
     * until execute.
     */
    public static final class Builder extends BaseRequestBuilder<SongList, Builder> {
        public Builder(@NonNull Valvotia valvotia) {
            super(valvotia);
        }

        @NonNull @Override public Builder self() { return this; }

        /**
         * Keys under which builder values are stored in params; applyOption compares getLastKey
         * against five of them.
         */
        public static final String KEY_TITLE = "key_title";// 曲名
        public static final String KEY_ALBUM = "key_album";// アルバム名
        public static final String KEY_ARTIST = "key_artist";// アーティスト名
        public static final String KEY_MAX_COUNT = "maxCount";// 最大の取得曲数
        public static final String KEY_LYRICS_TYPE = "lyricsType";// 取得する歌詞のタイプ

        // Options
        public static final String KEY_SORT = "sort";// ソートプロパティ?
        public static final String KEY_INDEX = "index";// 取得を開始する曲数

        public static final String KEY_IS_PRESING_DATA = "isPresingData";// パッケージデータ
        public static final String KEY_TRANSLATE_TO = "translate_to"; // 翻訳先
        public static final String KEY_WITH_TRANSLATED = "with_translated"; // 翻訳文も取得するオプション
        public static final String KEY_WITH_ROMANIZED = "with_romanized"; // ローマナイズ文も取得するオプション

        public static final String KEY_LYRICS_ID = "key_lyricsId";// 歌詞SEQ
        public static final String KEY_ARTIST_ID = "key_artistId";// アーティストID
        public static final String KEY_DURATION = "key_duration";// 再生時間
        public static final String KEY_WRITER = "key_writer";// 作詞者
        public static final String KEY_COMPOSER = "key_composer";// 作曲者
        public static final String KEY_FREEWORD = "key_freeword";// 任意の検索ワード
        public static final String KEY_JANCODE = "key_jancode";// JANCODE
        public static final String KEY_ISRC = "key_isrc";// ISRCコード
        public static final String KEY_POST_USER_ID = "key_postUserId";// 投稿者ID
        public static final String KEY_POST_USER_NAME = "key_postUserName";// 投稿者名

        // used for xxxOption
        public static final String KEY_OPTION_TITLE = "opt_title";// 曲名検索オプション
        public static final String KEY_OPTION_ALBUM = "opt_album";// アルバム名検索オプション
        public static final String KEY_OPTION_ARTIST = "opt_artist";// アーティスト検索オプション
        public static final String KEY_OPTION_FREEWORD = "opt_freeword";// 任意検索ワードオブション
        public static final String KEY_OPTION_POST_USER_NAME = "opt_postUserName";// 投稿者名検索オプション

        @NonNull
        public Builder setTitle(@Nullable String title) {
            return put(KEY_TITLE, title);
        }

        @NonNull
        public Builder setAlbum(@Nullable String album) {
            return put(KEY_ALBUM, album);
        }

        @NonNull
        public Builder setArtist(@Nullable String artist) {
            return put(KEY_ARTIST, artist);
        }

        // Options
        @NonNull
        public Builder skip(int index) {
            return put(KEY_INDEX, index);
        }
        @NonNull
        public Builder limit(int max) {
            return put(KEY_MAX_COUNT, max);
        }

        /** Preload lyrics into player */
        @NonNull
        public Builder load(@NonNull Lyrics.Type type) {
            // TEXT, LINE and WORD store type.value. Any other constant falls out of the switch and
            // throws, so no lyrics type is stored for it.
            switch (type) {
                case TEXT:
                case LINE:
                case WORD:
                    return put(KEY_LYRICS_TYPE, type.value);
            }
            throw new IllegalArgumentException("Cannot load lyrics for type " + type);
        }

        // Sort option for ascending
        @NonNull
        public Builder ascending() {
            // Sort codes: ascending stores "1" and descending stores "2"; sort itself accepts any
            // string unchecked.
            return sort("1");
        }

        // Sort option for descending
        @NonNull
        public Builder descending() {
            return sort("2");
        }

        // ソートを指定
        @NonNull
        public Builder sort(String sortType) {
            return put(KEY_SORT, sortType);
        }

        @NonNull
        public Builder setTitleOption(@Nullable String title) {
            return put(KEY_OPTION_TITLE, title);
        }

        @NonNull
        public Builder setAlbumOption(@Nullable String album) {
            return put(KEY_OPTION_ALBUM, album);
        }

        @NonNull
        public Builder setArtistOption(@Nullable String artist) {
            return put(KEY_OPTION_ARTIST, artist);
        }

        @NonNull
        public Builder setPhraseOption(@Nullable String phrase) {
            return put(KEY_OPTION_FREEWORD, phrase);
        }

        @NonNull
        public Builder setUserNameOption(@Nullable String name) {
            return put(KEY_OPTION_POST_USER_NAME, name);
        }

        /** Adds an option to exact match */
        @NonNull
        public Builder matchExact() {
            // Match codes: exact is "2", partial is "1" and forward is "0".
            return applyOption("2");
        }

        /** Adds an option to partial-match */
        @NonNull
        public Builder matchPartial() {
            return applyOption("1");
        }

        /** Adds an option to forward-match */
        @NonNull
        public Builder matchForward() {
            return applyOption("0");
        }

        @NonNull
        private Builder applyOption(@Nullable String type) {
            // The option targets whatever key getLastKey reports, so call a match method straight
            // after the field it qualifies. For example, when key_title is reported,
            // setTitle("x").matchExact() also stores opt_title = "2".
            final String key = getLastKey();
            if (key == null) {
                return self();
            }
            // Keys other than title, artist, album, user name and phrase fall through the switch,
            // so the option is dropped without error; a null key returns early in the same way.
            switch (key) {
                case Builder.KEY_TITLE:
                    setTitleOption(type);
                    break;
                case Builder.KEY_ARTIST:
                    setArtistOption(type);
                    break;
                case Builder.KEY_ALBUM:
                    setAlbumOption(type);
                    break;
                case Builder.KEY_POST_USER_NAME:
                    setUserNameOption(type);
                    break;
                case Builder.KEY_FREEWORD:
                    setPhraseOption(type);
                    break;
            }
            return self();
        }

        /**
         * The two overloads reach put(long) and put(int), so neither goes through the boxing
         * Object overload.
         */
        @NonNull
        public Builder setDuration(long msec) {
            return put(KEY_DURATION, msec);
        }
        @NonNull
        public Builder setDuration(int msec) {
            return put(KEY_DURATION, msec);
        }
        @NonNull
        public Builder setWriter(@Nullable String lyricist) {
            return put(KEY_WRITER, lyricist);
        }
        @NonNull
        public Builder setComposer(@Nullable String composer) {
            return put(KEY_COMPOSER, composer);
        }
        @NonNull
        public Builder setPhrase(@Nullable String phrase) {
            return put(KEY_FREEWORD, phrase);
        }

        @NonNull
        public Builder setIsrc(@Nullable String isrc) {
            return put(KEY_ISRC, isrc);
        }

        @NonNull
        public Builder setEan(@Nullable String ean) {
            return put(KEY_JANCODE, ean);
        }

        @NonNull
        public Builder setArtistId(@Nullable String id) {
            return put(KEY_ARTIST_ID, id);
        }

        @NonNull
        public Builder setId(@Nullable String id) {
            return put(KEY_LYRICS_ID, id);
        }

        @NonNull
        public Builder setUserId(@Nullable String id) {
            return put(KEY_POST_USER_ID, id);
        }

        @NonNull
        public Builder setUserName(@Nullable String name) {
            return put(KEY_POST_USER_NAME, name);
        }

        /** Sets to true if search presing lyrics */
        @NonNull
        public Builder withPresing() {
            // withPresing, withRomanization and withTranslation store "1" as their flag;
            // withTranslation also stores the target language.
            return put(KEY_IS_PRESING_DATA, "1");
        }

        /** Sets to true if search translated lyrics  */
        @NonNull
        public Builder withTranslation(@NonNull String language) {
            return put(KEY_WITH_TRANSLATED, "1").put(KEY_TRANSLATE_TO, language);
        }

        /** Sets to true if search romanized lyrics */
        @NonNull
        public Builder withRomanization() {
            return put(KEY_WITH_ROMANIZED, "1");
        }

        @NonNull
        @Override
        public SearchRequest build() {
            return new SearchRequest(this);
        }

        // Into

        /**
         * 指定したビューに歌詞をレンダリングします
         * Renders lyrics into other views.
         */
        @NonNull
        public Builder into(@NonNull LyricsScrollView target) {
            // Passes null as the player control to the two-argument form.
            return into(target, null);
        }

        /**
         * 指定したビューに歌詞をレンダリングします
         * @param control 歌詞の同期に利用する MediaPlayer の Control を指定する
         */
        @NonNull
        public Builder into(@NonNull LyricsScrollView target,
                               @Nullable MediaController.MediaPlayerControl control) {
            // Takes effect on the Valvotia instance at once, during building. It does not wait
            // for build or execute.
            valvotia.getAnimationControl().setMediaPlayerControl(control);
            // Binds the view to the same Valvotia whose lyrics observable this request clears and
            // sets.
            target.setValvotia(valvotia);
            return self();
        }

        /**
         * 指定したビューに歌詞をレンダリングします
         */
        @NonNull
        public Builder into(@NonNull LyricsListView target) {
            return into(target, null);
        }

        @NonNull
        public Builder into(@NonNull LyricsListView target,
                            @Nullable MediaController.MediaPlayerControl control) {
            // Same steps as the LyricsScrollView form: set the control on the shared animation
            // control, then bind the view.
            valvotia.getAnimationControl().setMediaPlayerControl(control);
            target.setValvotia(valvotia);
            return self();
        }
    }
}
