/*
 * Builds a SongList from the start, end and text callbacks of a parse, with each callback first
 * offered to the ResultHandler base and only handled here when the base does not claim it. A
 * "songs" start opens a fresh list, and each "song" start opens a Song.Builder. Text callbacks
 * either set builder fields at once or, for the lyrics and presing texts, buffer raw strings in
 * fields. At a "song" end the buffers are decoded into timings and optionally an encrypted presing
 * blob, the song is added, and all per-song state is reset. At a "songs" end the list and
 * list-level values become the result.
 */
package com.valvotia.android.sdk;

import androidx.annotation.Nullable;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

final class SongListHandler extends ResultHandler<SongList> {
    @Nullable
    private final String presingKey;

    @Nullable
    private ArrayList<Song> songs = null;
    @Nullable
    private String listName = null;
    @Nullable
    private String date = null;
    @Nullable
    private String startDate = null;
    @Nullable
    private String endDate = null;
    @Nullable
    private String countryCode = null;
    /**
     * -1 stays as "unknown" when the count element is absent or cannot be parsed.
     */
    private int matchedCount = -1;
    private int returnedCount = -1;

    /**
     * Non-null only between a "song" start and end; per-song text seen while it is null is claimed
     * but dropped.
     */
    @Nullable
    private Song.Builder currentSong = null;
    /**
     * These raw strings are buffered rather than applied at once because decoding needs lyricsType
     * and lyricsData together, whichever order they arrive in.
     */
    @Nullable
    private String lyricsType = null;
    @Nullable
    private String lyricsData = null;
    @Nullable
    private String translatedLyricsData = null;
    @Nullable
    private String romanizedLyricsData = null;
    @Nullable
    private String presingData = null;

    /**
     * With no key, presing data is never encrypted or attached.
     */
    public SongListHandler() {
        this(null);
    }

    public SongListHandler(@Nullable String presingKey) {
        this.presingKey = presingKey;
    }

    @Override
    public boolean onStartElement(String localName) {
        if (super.onStartElement(localName)) {
            return true;
        }
        // Not claimed: this branch falls through and returns false, and a second "songs" start
        // would discard songs gathered so far.
        if ("songs".equals(localName)) {
            songs = new ArrayList<>();
        }
        if ("song".equals(localName)) {
            currentSong = new Song.Builder();
            return true;
        }
        return false;
    }

    @Override
    public boolean onEndElement(String localName) throws LyricsException, JSONException {
        if (super.onEndElement(localName)) {
            return true;
        }
        if ("songs".equals(localName)) {
            // Built from whatever list-level values were seen; missing counts stay -1 and missing
            // strings stay null.
            result = new SongList(songs, matchedCount, returnedCount, listName, date, startDate, endDate, countryCode);
            return true;
        }
        if ("song".equals(localName)) {
            // Without a list or a builder the song is dropped, but the per-song buffers below are
            // still cleared.
            if (songs != null && currentSong != null) {
                if (this.lyricsType != null && lyricsData != null) {
                    // The primary timing is decoded with a type mapped from the buffered string;
                    // translated and romanized texts below go through parseLyrics with no type.
                    LyricLine lyricLine = LyricsUtils2.decodeLyrics(Lyrics.Type.from(this.lyricsType), lyricsData);
                    currentSong.setPrimaryTiming(lyricLine);
                }
                if (this.translatedLyricsData != null) {
                    LyricLine lyricLine = LyricsUtils2.parseLyrics(this.translatedLyricsData);
                    currentSong.setSecondaryTiming(lyricLine);
                }
                if (this.romanizedLyricsData != null) {
                    LyricLine lyricLine = LyricsUtils2.parseLyrics(this.romanizedLyricsData);
                    currentSong.setTertiaryTiming(lyricLine);
                }

                // プレシング用の歌詞データ暗号化
                if (presingData != null && presingKey != null) {
                    // Runs after the primary timing is set above, because it reads that timing
                    // back from the builder.
                    JSONObject presingJson = new JSONObject();
                    try {
                        LyricLine lyricLine = currentSong.getPrimaryTiming();
                        JSONObject lyricsJson = lyricLine != null ? LyricsParser.toJson(lyricLine) : null;
                        JSONObject presing = presingData != null ? new JSONObject(presingData) : null;
                        JSONObject phoneticData = presing != null ? presing.optJSONObject("phoneticData") : null;
                        JSONObject rubyData = presing != null ? presing.optJSONObject("rubyData") : null;
                        // With org.json, putting a null value removes the key, so a song with no
                        // primary timing or no phonetic or ruby object yields JSON without that
                        // key.
                        presingJson
                            .put("lyricsData", lyricsJson)
                            .put("phoneticData", phoneticData)
                            .put("rubyData", rubyData);
                    } catch (JSONException e) {
                        AppLogger.warnWithThrowable(e, e.getMessage(), new Object[0]);
                    }
                    try {
                        currentSong.setPresingData(PasswordEncryptor.encrypt(presingJson.toString(), presingKey.toCharArray()));
                    } catch (EncryptionException e) {
                        AppLogger.warnWithThrowable(e, e.getMessage(), new Object[0]);
                    }
                }

                songs.add(currentSong.build());
            }
            // Clears every per-song buffer; these are cleared only here, not at a "song" start, so
            // a buffer filled before a song begins carries into that song.
            currentSong = null;
            lyricsType = null;
            lyricsData = null;
            translatedLyricsData = null;
            romanizedLyricsData = null;
            presingData = null;
            return true;
        }
        return false;
    }

    @Override
    public boolean onText(String localName, String value) {
        if (super.onText(localName, value)) {
            return true;
        }
        // List-level tags are matched wherever they appear, so a "name" or "date" inside a song
        // element also overwrites the list value.
        if ("name".equals(localName)) {
            listName = value;
            return true;
        }
        if ("date".equals(localName)) {
            date = value;
            return true;
        }
        if ("matchedCount".equals(localName)) {
            // -1 is passed as the fallback, matching the field's initial "unknown" value.
            matchedCount = StringUtils.parseIntOrDefault(value, -1);
            return true;
        }
        if ("returnedCount".equals(localName)) {
            returnedCount = StringUtils.parseIntOrDefault(value, -1);
            // Pre-sizes the list only if "songs" has already started and the count is positive;
            // for example "50" reserves room for 50 songs.
            if (songs != null && returnedCount > 0) {
                songs.ensureCapacity(returnedCount);
            }
            return true;
        }
        if ("startDate".equals(localName)) {
            startDate = value;
            return true;
        }
        if ("endDate".equals(localName)) {
            endDate = value;
            return true;
        }
        if ("countryCode".equals(localName)) {
            countryCode = value;
            return true;
        }

        // Per-song tags are claimed even with no current song, so the base class and callers never
        // see them as unhandled.
        if ("order".equals(localName)) {
            if (currentSong != null) {
                currentSong.setOrder(StringUtils.parseIntOrDefault(value, -1));
            }
            return true;
        }
        if ("lyricsId".equals(localName)) {
            if (currentSong != null) {
                currentSong.setLyricsId(value);
            }
            return true;
        }
        if ("title".equals(localName)) {
            if (currentSong != null) {
                currentSong.setTitle(value);
            }
            return true;
        }
        if ("artistId".equals(localName)) {
            if (currentSong != null) {
                currentSong.setArtistId(value);
            }
            return true;
        }
        if ("artist".equals(localName)) {
            if (currentSong != null) {
                currentSong.setArtist(value);
            }
            return true;
        }
        if ("album".equals(localName)) {
            if (currentSong != null) {
                currentSong.setAlbum(value);
            }
            return true;
        }
        if ("writer".equals(localName)) {
            if (currentSong != null) {
                currentSong.setWriter(value);
            }
            return true;
        }
        if ("composer".equals(localName)) {
            if (currentSong != null) {
                currentSong.setComposer(value);
            }
            return true;
        }
        if ("releaseDate".equals(localName)) {
            if (currentSong != null) {
                currentSong.setReleaseDate(value);
            }
            return true;
        }
        if ("jancode".equals(localName)) {
            if (currentSong != null) {
                currentSong.setJancode(value);
            }
            return true;
        }
        if ("isrc".equals(localName)) {
            if (currentSong != null) {
                currentSong.setIsrc(value);
            }
            return true;
        }
        if ("isOfficial".equals(localName)) {
            if (currentSong != null) {
                currentSong.setIsOfficial(value);
            }
            return true;
        }
        if ("postUserId".equals(localName)) {
            if (currentSong != null) {
                currentSong.setPostUserId(value);
            }
            return true;
        }
        if ("postUserName".equals(localName)) {
            if (currentSong != null) {
                currentSong.setPostUserName(value);
            }
            return true;
        }
        if ("uploadDate".equals(localName)) {
            if (currentSong != null) {
                currentSong.setUploadDate(value);
            }
            return true;
        }
        if ("copyright".equals(localName)) {
            if (currentSong != null) {
                currentSong.setCopyright(value);
            }
            return true;
        }
        if ("kashiMesse".equals(localName)) {
            if (currentSong != null) {
                currentSong.setKashiMesse(value);
            }
            return true;
        }
        if ("availableLyricsType".equals(localName)) {
            if (currentSong != null) {
                currentSong.setAvailableLyricsType(value);
            }
            return true;
        }
        // Matched by this exact spelling, while the builder setter is spelled differently.
        if ("prefferedLyricsType".equals(localName)) {
            if (currentSong != null) {
                currentSong.setPreferredLyricsType(value);
            }
            return true;
        }
        if ("lyricsType".equals(localName)) {
            if (currentSong != null) {
                // Kept both on the builder and in the buffer, because the song-end decoding reads
                // the buffer.
                this.lyricsType = value;
                currentSong.setLyricsType(value);
            }
            return true;
        }
        if ("duration".equals(localName)) {
            if (currentSong != null) {
                currentSong.setDuration(StringUtils.parseLongOrDefault(value, -1L));
            }
            return true;
        }
        if ("viewCount".equals(localName)) {
            if (currentSong != null) {
                currentSong.setViewCount(StringUtils.parseIntOrDefault(value, -1));
            }
            return true;
        }
        if ("presingData".equals(localName)) {
            // Buffered whether or not a song is open, unlike the builder fields.
            presingData = value;
            return true;
        }
        if ("isPresing".equals(localName)) {
            if (currentSong != null) {
                currentSong.setIsPresing(value);
            }
            return true;
        }
        if ("lyricsData".equals(localName)) {
            lyricsData = value;
            return true;
        }
        if ("translatedLyricsData".equals(localName)) {
            translatedLyricsData = value;
            return true;
        }
        if ("romanizedLyricsData".equals(localName)) {
            romanizedLyricsData = value;
            return true;
        }
        if ("thumbnailUrl".equals(localName)) {
            if (currentSong != null) {
                // The thumbnail, image and affiliate URLs and the lf* tags go, in this order, into
                // generic extra-info slots 1 to 9, so a reader of Song must know this mapping.
                currentSong.setExtraInfo1(value);
            }
            return true;
        }
        if ("imageUrl".equals(localName)) {
            if (currentSong != null) {
                currentSong.setExtraInfo2(value);
            }
            return true;
        }
        if ("affiliateUrl".equals(localName)) {
            if (currentSong != null) {
                currentSong.setExtraInfo3(value);
            }
            return true;
        }
        if ("lfId".equals(localName)) {
            if (currentSong != null) {
                currentSong.setExtraInfo4(value);
            }
            return true;
        }
        if ("lfWriter".equals(localName)) {
            if (currentSong != null) {
                currentSong.setExtraInfo5(value);
            }
            return true;
        }
        if ("lfPublisher".equals(localName)) {
            if (currentSong != null) {
                currentSong.setExtraInfo6(value);
            }
            return true;
        }
        if ("lfTerritory".equals(localName)) {
            if (currentSong != null) {
                currentSong.setExtraInfo7(value);
            }
            return true;
        }
        if ("lfLicenseString".equals(localName)) {
            if (currentSong != null) {
                currentSong.setExtraInfo8(value);
            }
            return true;
        }
        if ("lfShowRights".equals(localName)) {
            if (currentSong != null) {
                currentSong.setExtraInfo9(value);
            }
            return true;
        }

        // Tags not listed here are left unclaimed.
        return false;
    }
}
