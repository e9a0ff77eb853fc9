/*
 * Holds one song's metadata as an immutable value that can be passed between Android components as
 * a Parcelable. Instances come from three routes: the public constructors, the nested Builder
 * (which can also start from an existing Song and change selected fields), and CREATOR, which
 * rebuilds a Song from a Parcel through the private Parcel constructor. writeToParcel and that
 * constructor must handle the same fields in the same order. That includes the three optional
 * LyricLine timings, each flattened into a presence byte, a start time, a text and a tag string
 * produced by LyricsParser.encodeSpans and read back by LyricsParser.parseTimeTags. equals and
 * hashCode cover every field, so a Builder copy compares equal to its source, and a parcel copy
 * does too as long as its timings survive that encoding.
 */
package com.valvotia.android.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

/**
 * Every field is final and set once in a constructor, so a Song cannot change after creation; a
 * changed song is made with new Builder(song), setters and build(). All reference fields except
 * the three timings are strings, and no constructor checks any of them for null, whatever the
 * annotations say.
 */
public final class Song implements Parcelable {
    /**
     * Primitive, so an unset value is 0 rather than null; equals compares it by value and hashCode
     * adds it directly.
     */
    public final int order;
    public final String lyricsId;
    public final String title;
    public final String artistId;
    public final String artist;
    @Nullable public final String album;
    @Nullable public final String writer;
    @Nullable public final String composer;
    @Nullable public final String releaseDate;
    @Nullable public final String jancode;
    @Nullable public final String isrc;
    @Nullable public final String isOfficial;
    @Nullable public final String postUserId;
    @Nullable public final String postUserName;
    @Nullable public final String uploadDate;
    @Nullable public final String copyright;
    @Nullable public final String kashiMesse;
    @Nullable public final String lyricsType;
    @Nullable public final String preferredLyricsType;
    @Nullable public final String availableLyricsType;
    /**
     * Written with writeLong, so all 64 bits survive a parcel; hashCode folds it down to an int.
     */
    public final long duration;
    /**
     * Primitive like order: 0 when never set through the Builder.
     */
    public final int viewCount;
    @Nullable public final String presingData;
    @Nullable public final String isPresing;

    /**
     * Package-private with no Song getter, so only code in this package reads the timings. Each
     * one is parceled separately behind its own presence byte.
     */
    @Nullable final LyricLine primaryTiming;
    @Nullable final LyricLine secondaryTiming;
    @Nullable final LyricLine tertiaryTiming;
    
    /**
     * Only the full constructor or the Builder can set these nine strings; the shorter public
     * constructor leaves every one of them null. They are parceled after the timings, in numeric
     * order.
     */
    @Nullable final String extraInfo1;
    @Nullable final String extraInfo2;
    @Nullable final String extraInfo3;
    @Nullable final String extraInfo4;
    @Nullable final String extraInfo5;
    @Nullable final String extraInfo6;
    @Nullable final String extraInfo7;
    @Nullable final String extraInfo8;
    @Nullable final String extraInfo9;

    /**
     * Takes the 24 public fields and delegates to the full constructor, so a Song made here never
     * carries timings or extra strings.
     */
    public Song(
            int order, String lyricsId, String title, String artistId, String artist, @Nullable String album, @Nullable String writer,
            @Nullable String composer, @Nullable String releaseDate, @Nullable String jancode, @Nullable String isrc, @Nullable String isOfficial,
            @Nullable String postUserId, @Nullable String postUserName, @Nullable String uploadDate, @Nullable String copyright, @Nullable String kashiMesse,
            @Nullable String lyricsType, @Nullable String preferredLyricsType, @Nullable String availableLyricsType, long duration, int viewCount,
            @Nullable String presingData, @Nullable String isPresing) {
        // The list is positional: the first three nulls fill the three timings and the next nine
        // fill extraInfo1 to extraInfo9, twelve in all. Adding a parameter to the full constructor
        // means adding a matching value here.
        this(order, lyricsId, title, artistId, artist, album, writer, composer, releaseDate, jancode, isrc, isOfficial, postUserId, postUserName,
                uploadDate, copyright, kashiMesse, lyricsType, preferredLyricsType, availableLyricsType, duration, viewCount, presingData, isPresing,
                null, null, null,
                null, null, null, null,
                null, null, null, null, null);
    }

    /**
     * Field-by-field value equality that returns false at the first field that differs. Because
     * Song is final, instanceof Song accepts only Songs, which keeps equals symmetric.
     */
    @Override
    public boolean equals(Object o) {
        // Identity short-cut; it also makes equals reflexive without comparing any field.
        if (o == this) return true;
        // Also handles a null argument, since instanceof is false for null.
        if (!(o instanceof Song)) return false;
        Song other = (Song)o;
        if (this.order != other.order) return false;
        Object this$lyricsId = this.lyricsId, other$lyricsId = other.lyricsId;
        // Pattern repeated for every reference field: when this side is null, the fields match
        // only if the other side is null too; otherwise equals on this side decides and never has
        // a null receiver. Example: null vs null passes, null vs "A" fails, and "A" vs null fails
        // because String.equals(null) is false.
        if (this$lyricsId == null ? other$lyricsId != null : !this$lyricsId.equals(other$lyricsId)) return false;
        Object this$title = this.title, other$title = other.title;
        if (this$title == null ? other$title != null : !this$title.equals(other$title)) return false;
        Object this$artistId = this.artistId, other$artistId = other.artistId;
        if (this$artistId == null ? other$artistId != null : !this$artistId.equals(other$artistId)) return false;
        Object this$artist = this.artist, other$artist = other.artist;
        if (this$artist == null ? other$artist != null : !this$artist.equals(other$artist)) return false;
        Object this$album = this.album, other$album = other.album;
        if (this$album == null ? other$album != null : !this$album.equals(other$album)) return false;
        Object this$writer = this.writer, other$writer = other.writer;
        if (this$writer == null ? other$writer != null : !this$writer.equals(other$writer)) return false;
        Object this$composer = this.composer, other$composer = other.composer;
        if (this$composer == null ? other$composer != null : !this$composer.equals(other$composer)) return false;
        Object this$releaseDate = this.releaseDate, other$releaseDate = other.releaseDate;
        if (this$releaseDate == null ? other$releaseDate != null : !this$releaseDate.equals(other$releaseDate))
            return false;
        Object this$jancode = this.jancode, other$jancode = other.jancode;
        if (this$jancode == null ? other$jancode != null : !this$jancode.equals(other$jancode)) return false;
        Object this$isrc = this.isrc, other$isrc = other.isrc;
        if (this$isrc == null ? other$isrc != null : !this$isrc.equals(other$isrc)) return false;
        Object this$isOfficial = this.isOfficial, other$isOfficial = other.isOfficial;
        if (this$isOfficial == null ? other$isOfficial != null : !this$isOfficial.equals(other$isOfficial))
            return false;
        Object this$postUserId = this.postUserId, other$postUserId = other.postUserId;
        if (this$postUserId == null ? other$postUserId != null : !this$postUserId.equals(other$postUserId))
            return false;
        Object this$postUserName = this.postUserName, other$postUserName = other.postUserName;
        if (this$postUserName == null ? other$postUserName != null : !this$postUserName.equals(other$postUserName))
            return false;
        Object this$uploadDate = this.uploadDate, other$uploadDate = other.uploadDate;
        if (this$uploadDate == null ? other$uploadDate != null : !this$uploadDate.equals(other$uploadDate))
            return false;
        Object this$copyright = this.copyright, other$copyright = other.copyright;
        if (this$copyright == null ? other$copyright != null : !this$copyright.equals(other$copyright))
            return false;
        Object this$kashiMesse = this.kashiMesse, other$kashiMesse = other.kashiMesse;
        if (this$kashiMesse == null ? other$kashiMesse != null : !this$kashiMesse.equals(other$kashiMesse))
            return false;
        Object this$lyricsType = this.lyricsType, other$lyricsType = other.lyricsType;
        if (this$lyricsType == null ? other$lyricsType != null : !this$lyricsType.equals(other$lyricsType))
            return false;
        Object this$preferredLyricsType = this.preferredLyricsType,
                other$preferredLyricsType = other.preferredLyricsType;
        if (this$preferredLyricsType == null ? other$preferredLyricsType != null : !this$preferredLyricsType.equals(other$preferredLyricsType))
            return false;
        Object this$availableLyricsType = this.availableLyricsType,
                other$availableLyricsType = other.availableLyricsType;
        if (this$availableLyricsType == null ? other$availableLyricsType != null : !this$availableLyricsType.equals(other$availableLyricsType))
            return false;
        // Primitives compare with != directly, and duration compares all 64 bits.
        if (this.duration != other.duration) return false;
        if (this.viewCount != other.viewCount) return false;
        Object this$presingData = this.presingData, other$presingData = other.presingData;
        if (this$presingData == null ? other$presingData != null : !this$presingData.equals(other$presingData))
            return false;
        Object this$isPresing = this.isPresing, other$isPresing = other.isPresing;
        if (this$isPresing == null ? other$isPresing != null : !this$isPresing.equals(other$isPresing))
            return false;
        // The timings are compared with LyricLine.equals, so two songs are equal only as far as
        // that method treats their timings as equal.
        Object this$primaryTiming = this.primaryTiming, other$primaryTiming = other.primaryTiming;
        if (this$primaryTiming == null ? other$primaryTiming !=
                null : !this$primaryTiming.equals(other$primaryTiming))
            return false;
        Object this$secondaryTiming = this.secondaryTiming,
                other$secondaryTiming = other.secondaryTiming;
        if (this$secondaryTiming == null ? other$secondaryTiming !=
                null : !this$secondaryTiming.equals(other$secondaryTiming))
            return false;
        Object this$tertiaryTiming = this.tertiaryTiming,
                other$tertiaryTiming = other.tertiaryTiming;
        if (this$tertiaryTiming == null ? other$tertiaryTiming !=
                null : !this$tertiaryTiming.equals(other$tertiaryTiming))
            return false;
        // The extra strings take part in equality as well, so two songs with identical public
        // fields but different extras are not equal.
        Object this$extraInfo1 = this.extraInfo1, other$extraInfo1 = other.extraInfo1;
        if (this$extraInfo1 == null ? other$extraInfo1 != null : !this$extraInfo1.equals(other$extraInfo1))
            return false;
        Object this$extraInfo2 = this.extraInfo2, other$extraInfo2 = other.extraInfo2;
        if (this$extraInfo2 == null ? other$extraInfo2 != null : !this$extraInfo2.equals(other$extraInfo2))
            return false;
        Object this$extraInfo3 = this.extraInfo3, other$extraInfo3 = other.extraInfo3;
        if (this$extraInfo3 == null ? other$extraInfo3 != null : !this$extraInfo3.equals(other$extraInfo3))
            return false;
        Object this$extraInfo4 = this.extraInfo4, other$extraInfo4 = other.extraInfo4;
        if (this$extraInfo4 == null ? other$extraInfo4 != null : !this$extraInfo4.equals(other$extraInfo4))
            return false;
        Object this$extraInfo5 = this.extraInfo5, other$extraInfo5 = other.extraInfo5;
        if (this$extraInfo5 == null ? other$extraInfo5 != null : !this$extraInfo5.equals(other$extraInfo5))
            return false;
        Object this$extraInfo6 = this.extraInfo6, other$extraInfo6 = other.extraInfo6;
        if (this$extraInfo6 == null ? other$extraInfo6 != null : !this$extraInfo6.equals(other$extraInfo6))
            return false;
        Object this$extraInfo7 = this.extraInfo7, other$extraInfo7 = other.extraInfo7;
        if (this$extraInfo7 == null ? other$extraInfo7 != null : !this$extraInfo7.equals(other$extraInfo7))
            return false;
        Object this$extraInfo8 = this.extraInfo8, other$extraInfo8 = other.extraInfo8;
        if (this$extraInfo8 == null ? other$extraInfo8 != null : !this$extraInfo8.equals(other$extraInfo8))
            return false;
        Object this$extraInfo9 = this.extraInfo9, other$extraInfo9 = other.extraInfo9;
        if (this$extraInfo9 == null ? other$extraInfo9 != null : !this$extraInfo9.equals(other$extraInfo9))
            return false;
        // Reached only when every field has matched.
        return true;
    }

    /**
     * Mixes every field that equals compares, in a fixed order, by multiplying the running value
     * by 59 and adding the field's hash. Using the same field set as equals is what gives equal
     * songs equal hashes, as long as LyricLine.hashCode agrees with LyricLine.equals.
     */
    @Override
    public int hashCode() {
        // Changing either constant, 59 or the 43 used for nulls, changes every hash but never
        // equality.
        int PRIME = 59;
        int result;
        result = 1;
        // Example: order 3 gives 1 * 59 + 3 = 62 before lyricsId is mixed in. Later steps overflow
        // and wrap, as int arithmetic does in Java, which does no harm to a hash.
        result = result * PRIME + this.order;
        Object $lyricsId = this.lyricsId;
        // A null field adds the constant 43 instead of calling hashCode, so nulls still shift the
        // result and are not skipped.
        result = result * PRIME + ($lyricsId == null ? 43 : $lyricsId.hashCode());
        Object $title = this.title;
        result = result * PRIME + ($title == null ? 43 : $title.hashCode());
        Object $artistId = this.artistId;
        result = result * PRIME + ($artistId == null ? 43 : $artistId.hashCode());
        Object $artist = this.artist;
        result = result * PRIME + ($artist == null ? 43 : $artist.hashCode());
        Object $album = this.album;
        result = result * PRIME + ($album == null ? 43 : $album.hashCode());
        Object $writer = this.writer;
        result = result * PRIME + ($writer == null ? 43 : $writer.hashCode());
        Object $composer = this.composer;
        result = result * PRIME + ($composer == null ? 43 : $composer.hashCode());
        Object $releaseDate = this.releaseDate;
        result = result * PRIME + ($releaseDate == null ? 43 : $releaseDate.hashCode());
        Object $jancode = this.jancode;
        result = result * PRIME + ($jancode == null ? 43 : $jancode.hashCode());
        Object $isrc = this.isrc;
        result = result * PRIME + ($isrc == null ? 43 : $isrc.hashCode());
        Object $isOfficial = this.isOfficial;
        result = result * PRIME + ($isOfficial == null ? 43 : $isOfficial.hashCode());
        Object $postUserId = this.postUserId;
        result = result * PRIME + ($postUserId == null ? 43 : $postUserId.hashCode());
        Object $postUserName = this.postUserName;
        result = result * PRIME + ($postUserName == null ? 43 : $postUserName.hashCode());
        Object $uploadDate = this.uploadDate;
        result = result * PRIME + ($uploadDate == null ? 43 : $uploadDate.hashCode());
        Object $copyright = this.copyright;
        result = result * PRIME + ($copyright == null ? 43 : $copyright.hashCode());
        Object $kashiMesse = this.kashiMesse;
        result = result * PRIME + ($kashiMesse == null ? 43 : $kashiMesse.hashCode());
        Object $lyricsType = this.lyricsType;
        result = result * PRIME + ($lyricsType == null ? 43 : $lyricsType.hashCode());
        Object $preferredLyricsType = this.preferredLyricsType;
        result = result * PRIME + ($preferredLyricsType == null ? 43 : $preferredLyricsType.hashCode());
        Object $availableLyricsType = this.availableLyricsType;
        result = result * PRIME + ($availableLyricsType == null ? 43 : $availableLyricsType.hashCode());
        long $duration = this.duration;
        // Folds the long into an int by XORing its high 32 bits into its low 32, the same fold
        // Long.hashCode uses. Example: duration 5000 has zero high bits and adds 5000; 0x100000001
        // has high part 1 and low part 1, so the fold gives 0.
        result = result * PRIME + (int)($duration >>> 32 ^ $duration);
        result = result * PRIME + this.viewCount;
        Object $presingData = this.presingData;
        result = result * PRIME + ($presingData == null ? 43 : $presingData.hashCode());
        Object $isPresing = this.isPresing;
        result = result * PRIME + ($isPresing == null ? 43 : $isPresing.hashCode());
        // The timings delegate to LyricLine.hashCode, so the song's hash follows whatever that
        // method returns.
        Object $primaryTiming = this.primaryTiming;
        result = result * PRIME + ($primaryTiming == null ? 43 : $primaryTiming.hashCode());
        Object $secondaryTiming = this.secondaryTiming;
        result = result * PRIME + ($secondaryTiming == null ? 43 : $secondaryTiming.hashCode());
        Object $tertiaryTiming = this.tertiaryTiming;
        result = result * PRIME + ($tertiaryTiming == null ? 43 : $tertiaryTiming.hashCode());
        Object $extraInfo1 = this.extraInfo1;
        result = result * PRIME + ($extraInfo1 == null ? 43 : $extraInfo1.hashCode());
        Object $extraInfo2 = this.extraInfo2;
        result = result * PRIME + ($extraInfo2 == null ? 43 : $extraInfo2.hashCode());
        Object $extraInfo3 = this.extraInfo3;
        result = result * PRIME + ($extraInfo3 == null ? 43 : $extraInfo3.hashCode());
        Object $extraInfo4 = this.extraInfo4;
        result = result * PRIME + ($extraInfo4 == null ? 43 : $extraInfo4.hashCode());
        Object $extraInfo5 = this.extraInfo5;
        result = result * PRIME + ($extraInfo5 == null ? 43 : $extraInfo5.hashCode());
        Object $extraInfo6 = this.extraInfo6;
        result = result * PRIME + ($extraInfo6 == null ? 43 : $extraInfo6.hashCode());
        Object $extraInfo7 = this.extraInfo7;
        result = result * PRIME + ($extraInfo7 == null ? 43 : $extraInfo7.hashCode());
        Object $extraInfo8 = this.extraInfo8;
        result = result * PRIME + ($extraInfo8 == null ? 43 : $extraInfo8.hashCode());
        Object $extraInfo9 = this.extraInfo9;
        result = result * PRIME + ($extraInfo9 == null ? 43 : $extraInfo9.hashCode());
        return result;
    }

    /**
     * 0 because the parcel holds only ints, a long, bytes and strings, and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in a fixed order that the Parcel constructor reads back in exactly the
     * same order. A parcel carries no field names, so inserting, removing or moving a write
     * without the matching read shifts every later value. The flags argument is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(order);
        // Parcel.writeString accepts null and readString gives null back, so the nullable strings
        // need no presence marker; only the timings do.
        dest.writeString(lyricsId);
        dest.writeString(title);
        dest.writeString(artistId);
        dest.writeString(artist);
        dest.writeString(album);
        dest.writeString(writer);
        dest.writeString(composer);
        dest.writeString(releaseDate);
        dest.writeString(jancode);
        dest.writeString(isrc);
        dest.writeString(isOfficial);
        dest.writeString(postUserId);
        dest.writeString(postUserName);
        dest.writeString(uploadDate);
        dest.writeString(copyright);
        dest.writeString(kashiMesse);
        dest.writeString(lyricsType);
        dest.writeString(preferredLyricsType);
        dest.writeString(availableLyricsType);
        // duration goes out as a long and viewCount as an int, so the reader must call readLong
        // and readInt at these same positions or both values come back wrong.
        dest.writeLong(duration);
        dest.writeInt(viewCount);
        dest.writeString(presingData);
        dest.writeString(isPresing);

        // Each timing: presence byte, then start time, text and encoded time tags
        if (primaryTiming == null) {
            // A lone 0 byte stands for a missing timing, and the reader then expects no further
            // values for that slot.
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            // The start time is read back first and becomes the first LyricLine constructor
            // argument.
            dest.writeInt(primaryTiming.getStartTime());
            // The text is stored as whatever toString returns, and the reader passes it back as
            // the LyricLine text argument. A timing survives the round trip only while toString
            // yields that text.
            dest.writeString(primaryTiming.toString());
            // The karaoke list becomes one string through LyricsParser.encodeSpans, and the reader
            // restores it with LyricsParser.parseTimeTags, so the list survives only while those
            // two stay inverse.
            dest.writeString(LyricsParser.encodeSpans(primaryTiming.getKaraokeList()));
        }

        // The second and third slots use the same layout as the primary one.
        if (secondaryTiming == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(secondaryTiming.getStartTime());
            dest.writeString(secondaryTiming.toString());
            dest.writeString(LyricsParser.encodeSpans(secondaryTiming.getKaraokeList()));
        }

        if (tertiaryTiming == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(tertiaryTiming.getStartTime());
            dest.writeString(tertiaryTiming.toString());
            dest.writeString(LyricsParser.encodeSpans(tertiaryTiming.getKaraokeList()));
        }

        // The extras come last, after all three timing blocks, in numeric order.
        dest.writeString(extraInfo1);
        dest.writeString(extraInfo2);
        dest.writeString(extraInfo3);
        dest.writeString(extraInfo4);
        dest.writeString(extraInfo5);
        dest.writeString(extraInfo6);
        dest.writeString(extraInfo7);
        dest.writeString(extraInfo8);
        dest.writeString(extraInfo9);
    }

    /**
     * Android's Parcelable contract requires a public static field named CREATOR; the framework
     * uses it to rebuild Songs, and typed arrays of them, from a parcel.
     */
    public static final Parcelable.Creator<Song> CREATOR = new Creator<Song>() {
        @Override
        public Song createFromParcel(Parcel source) {
            // Delegates to the private Parcel constructor, which owns the read order.
            return new Song(source);
        }

        @Override
        public Song[] newArray(int size) {
            // Returns an array of nulls for the caller to fill.
            return new Song[size];
        }
    };

    /**
     * Reads the fields back in the order writeToParcel wrote them. Each final field is assigned
     * exactly once on every path, which the compiler checks across the if/else timing blocks.
     */
    private Song(Parcel in) {
        order = in.readInt();
        // Strings come back null wherever null was written.
        lyricsId = in.readString();
        title = in.readString();
        artistId = in.readString();
        artist = in.readString();
        album = in.readString();
        writer = in.readString();
        composer = in.readString();
        releaseDate = in.readString();
        jancode = in.readString();
        isrc = in.readString();
        isOfficial = in.readString();
        postUserId = in.readString();
        postUserName = in.readString();
        uploadDate = in.readString();
        copyright = in.readString();
        kashiMesse = in.readString();
        lyricsType = in.readString();
        preferredLyricsType = in.readString();
        availableLyricsType = in.readString();
        duration = in.readLong();
        viewCount = in.readInt();
        presingData = in.readString();
        isPresing = in.readString();

        // The presence byte picks the branch: 0 means null, and any other value means a start
        // time, a text and a tag string follow.
        if (in.readByte() == 0) {
            primaryTiming = null;
        } else {
            // Java evaluates arguments left to right, so readInt, readString and the second
            // readString consume the start time, text and encoded tags in the order they were
            // written. Splitting this into separate statements must keep that order.
            primaryTiming = new LyricLine(in.readInt(), in.readString(), LyricsParser.parseTimeTags(in.readString()));
        }

        if (in.readByte() == 0) {
            secondaryTiming = null;
        } else {
            secondaryTiming = new LyricLine(in.readInt(), in.readString(), LyricsParser.parseTimeTags(in.readString()));
        }

        if (in.readByte() == 0) {
            tertiaryTiming = null;
        } else {
            tertiaryTiming = new LyricLine(in.readInt(), in.readString(), LyricsParser.parseTimeTags(in.readString()));
        }

        // Read after the third timing block, as on the write side.
        extraInfo1 = in.readString();
        extraInfo2 = in.readString();
        extraInfo3 = in.readString();
        extraInfo4 = in.readString();
        extraInfo5 = in.readString();
        extraInfo6 = in.readString();
        extraInfo7 = in.readString();
        extraInfo8 = in.readString();
        extraInfo9 = in.readString();
    }

    /**
     * Mutable holder with a setter for each Song field and read-back getters; build() hands the
     * current values to the private Song(Builder) constructor. A Builder can be reused, because
     * each build() makes a new Song from the values held at that moment, and later setter calls do
     * not touch Songs already built.
     */
    public static final class Builder {
        /**
         * In a new Builder the primitive fields start at 0 and every reference field starts as
         * null.
         */
        private int order;
        @Nullable private String lyricsId;
        @Nullable private String title;
        @Nullable private String artistId;
        @Nullable private String artist;
        private long duration;
        @Nullable private String album;
        @Nullable private String writer;
        @Nullable private String composer;
        @Nullable private String releaseDate;
        @Nullable private String jancode;
        @Nullable private String isrc;
        @Nullable private String isOfficial;
        @Nullable private String postUserId;
        @Nullable private String postUserName;
        @Nullable private String uploadDate;
        @Nullable private String copyright;
        private int viewCount;
        @Nullable private String kashiMesse;
        @Nullable private String lyricsType;
        @Nullable private String preferredLyricsType;
        @Nullable private String availableLyricsType;
        @Nullable private String presingData;
        @Nullable private String isPresing;

        @Nullable private LyricLine primaryTiming;
        @Nullable private LyricLine secondaryTiming;
        @Nullable private LyricLine tertiaryTiming;
        @Nullable private String extraInfo1;
        @Nullable private String extraInfo2;
        @Nullable private String extraInfo3;
        @Nullable private String extraInfo4;
        @Nullable private String extraInfo5;
        @Nullable private String extraInfo6;
        @Nullable private String extraInfo7;
        @Nullable private String extraInfo8;
        @Nullable private String extraInfo9;

        /**
         * Starts empty: build() on it at once gives order, duration and viewCount of 0 and null
         * for every other field, with no validation.
         */
        public Builder() {
        }

        /**
         * Copies every field of the song, so build() without further setters yields a Song equal
         * to the source. The LyricLine references are shared with the source, not copied.
         */
        public Builder(@NonNull Song song) {
            this.order = song.order;
            this.lyricsId = song.lyricsId;
            this.title = song.title;
            this.artistId = song.artistId;
            this.artist = song.artist;
            this.duration = song.duration;
            this.album = song.album;
            this.writer = song.writer;
            this.composer = song.composer;
            this.releaseDate = song.releaseDate;
            this.jancode = song.jancode;
            this.isrc = song.isrc;
            this.isOfficial = song.isOfficial;
            this.postUserId = song.postUserId;
            this.postUserName = song.postUserName;
            this.uploadDate = song.uploadDate;
            this.copyright = song.copyright;
            this.viewCount = song.viewCount;
            this.kashiMesse = song.kashiMesse;
            this.lyricsType = song.lyricsType;
            this.preferredLyricsType = song.preferredLyricsType;
            this.availableLyricsType = song.availableLyricsType;
            this.presingData = song.presingData;
            this.isPresing = song.isPresing;
            // The same LyricLine instance ends up in both songs. This is harmless only while
            // LyricLine is not changed after construction.
            this.primaryTiming = song.primaryTiming;
            this.secondaryTiming = song.secondaryTiming;
            this.tertiaryTiming = song.tertiaryTiming;
            this.extraInfo1 = song.extraInfo1;
            this.extraInfo2 = song.extraInfo2;
            this.extraInfo3 = song.extraInfo3;
            this.extraInfo4 = song.extraInfo4;
            this.extraInfo5 = song.extraInfo5;
            this.extraInfo6 = song.extraInfo6;
            this.extraInfo7 = song.extraInfo7;
            this.extraInfo8 = song.extraInfo8;
            this.extraInfo9 = song.extraInfo9;
        }

        /**
         * Each setter overwrites the stored value, null included for reference fields, and returns
         * this so calls can be chained; the last call for a field wins.
         */
        @NonNull
        public Builder setOrder(int order) {
            this.order = order;
            return this;
        }

        @NonNull
        public Builder setLyricsId(@Nullable String lyricsId) {
            this.lyricsId = lyricsId;
            return this;
        }

        @NonNull
        public Builder setTitle(@Nullable String title) {
            this.title = title;
            return this;
        }

        @NonNull
        public Builder setArtistId(@Nullable String artistId) {
            this.artistId = artistId;
            return this;
        }

        @NonNull
        public Builder setArtist(@Nullable String artist) {
            this.artist = artist;
            return this;
        }

        @NonNull
        public Builder setAlbum(@Nullable String album) {
            this.album = album;
            return this;
        }

        @NonNull
        public Builder setWriter(@Nullable String writer) {
            this.writer = writer;
            return this;
        }

        @NonNull
        public Builder setComposer(@Nullable String composer) {
            this.composer = composer;
            return this;
        }

        @NonNull
        public Builder setReleaseDate(@Nullable String releaseDate) {
            this.releaseDate = releaseDate;
            return this;
        }

        @NonNull
        public Builder setJancode(@Nullable String jancode) {
            this.jancode = jancode;
            return this;
        }

        @NonNull
        public Builder setIsrc(@Nullable String isrc) {
            this.isrc = isrc;
            return this;
        }

        @NonNull
        public Builder setIsOfficial(@Nullable String isOfficial) {
            this.isOfficial = isOfficial;
            return this;
        }

        @NonNull
        public Builder setPostUserId(@Nullable String postUserId) {
            this.postUserId = postUserId;
            return this;
        }

        @NonNull
        public Builder setPostUserName(@Nullable String postUserName) {
            this.postUserName = postUserName;
            return this;
        }

        @NonNull
        public Builder setUploadDate(@Nullable String uploadDate) {
            this.uploadDate = uploadDate;
            return this;
        }

        @NonNull
        public Builder setCopyright(@Nullable String copyright) {
            this.copyright = copyright;
            return this;
        }

        @NonNull
        public Builder setViewCount(int viewCount) {
            this.viewCount = viewCount;
            return this;
        }

        @NonNull
        public Builder setKashiMesse(@Nullable String kashiMesse) {
            this.kashiMesse = kashiMesse;
            return this;
        }

        @NonNull
        public Builder setLyricsType(@Nullable String lyricsType) {
            this.lyricsType = lyricsType;
            return this;
        }

        @NonNull
        public Builder setPreferredLyricsType(@Nullable String preferredLyricsType) {
            this.preferredLyricsType = preferredLyricsType;
            return this;
        }

        @NonNull
        public Builder setAvailableLyricsType(@Nullable String availableLyricsType) {
            this.availableLyricsType = availableLyricsType;
            return this;
        }

        /**
         * Any long is accepted, negatives included; neither this setter nor build() checks a unit
         * or range.
         */
        @NonNull
        public Builder setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        @NonNull
        public Builder setPresingData(@Nullable String presingData) {
            this.presingData = presingData;
            return this;
        }

        @NonNull
        public Builder setIsPresing(@Nullable String isPresing) {
            this.isPresing = isPresing;
            return this;
        }

        /**
         * Stores the reference itself, so the built Song holds this same LyricLine.
         */
        @NonNull
        public Builder setPrimaryTiming(@Nullable LyricLine primaryTiming) {
            this.primaryTiming = primaryTiming;
            return this;
        }

        @NonNull
        public Builder setSecondaryTiming(@Nullable LyricLine secondaryTiming) {
            this.secondaryTiming = secondaryTiming;
            return this;
        }

        @NonNull
        public Builder setTertiaryTiming(@Nullable LyricLine tertiaryTiming) {
            this.tertiaryTiming = tertiaryTiming;
            return this;
        }

        /**
         * Besides the full constructor, the extra setters are the only way to give a Song non-null
         * extraInfo values.
         */
        @NonNull
        public Builder setExtraInfo1(@Nullable String extraInfo1) {
            this.extraInfo1 = extraInfo1;
            return this;
        }

        @NonNull
        public Builder setExtraInfo2(@Nullable String extraInfo2) {
            this.extraInfo2 = extraInfo2;
            return this;
        }

        @NonNull
        public Builder setExtraInfo3(@Nullable String extraInfo3) {
            this.extraInfo3 = extraInfo3;
            return this;
        }

        @NonNull
        public Builder setExtraInfo4(@Nullable String extraInfo4) {
            this.extraInfo4 = extraInfo4;
            return this;
        }

        @NonNull
        public Builder setExtraInfo5(@Nullable String extraInfo5) {
            this.extraInfo5 = extraInfo5;
            return this;
        }

        @NonNull
        public Builder setExtraInfo6(@Nullable String extraInfo6) {
            this.extraInfo6 = extraInfo6;
            return this;
        }

        @NonNull
        public Builder setExtraInfo7(@Nullable String extraInfo7) {
            this.extraInfo7 = extraInfo7;
            return this;
        }

        @NonNull
        public Builder setExtraInfo8(@Nullable String extraInfo8) {
            this.extraInfo8 = extraInfo8;
            return this;
        }

        @NonNull
        public Builder setExtraInfo9(@Nullable String extraInfo9) {
            this.extraInfo9 = extraInfo9;
            return this;
        }

        /**
         * The getters return the values as currently set, which are the ones the next build() will
         * use.
         */
        public int getOrder() {
            return order;
        }

        @Nullable
        public String getLyricsId() {
            return lyricsId;
        }

        @Nullable
        public String getTitle() {
            return title;
        }

        @Nullable
        public String getArtistId() {
            return artistId;
        }

        @Nullable
        public String getArtist() {
            return artist;
        }

        @Nullable
        public String getAlbum() {
            return album;
        }

        @Nullable
        public String getWriter() {
            return writer;
        }

        @Nullable
        public String getComposer() {
            return composer;
        }

        @Nullable
        public String getReleaseDate() {
            return releaseDate;
        }

        @Nullable
        public String getJancode() {
            return jancode;
        }

        @Nullable
        public String getIsrc() {
            return isrc;
        }

        @Nullable
        public String getIsOfficial() {
            return isOfficial;
        }

        @Nullable
        public String getPostUserId() {
            return postUserId;
        }

        @Nullable
        public String getPostUserName() {
            return postUserName;
        }

        @Nullable
        public String getUploadDate() {
            return uploadDate;
        }

        @Nullable
        public String getCopyright() {
            return copyright;
        }

        public int getViewCount() {
            return viewCount;
        }

        @Nullable
        public String getKashiMesse() {
            return kashiMesse;
        }

        @Nullable
        public String getLyricsType() {
            return lyricsType;
        }

        @Nullable
        public String getPreferredLyricsType() {
            return preferredLyricsType;
        }

        @Nullable
        public String getAvailableLyricsType() {
            return availableLyricsType;
        }

        public long getDuration() {
            return duration;
        }

        @Nullable
        public String getPresingData() {
            return presingData;
        }

        @Nullable
        public String getIsPresing() {
            return isPresing;
        }

        @Nullable
        public LyricLine getPrimaryTiming() {
            return primaryTiming;
        }

        /**
         * Makes a new Song on every call; the Builder stays usable afterwards.
         */
        @NonNull
        public Song build() {
            return new Song(this);
        }
    }

    /**
     * Passes the builder's fields by position to the full constructor. Many neighbouring
     * parameters are Strings, so a swapped pair would still compile. The order must follow the
     * full constructor's parameter list, which puts duration and viewCount after
     * availableLyricsType rather than where the Builder declares them.
     */
    private Song(@NonNull Builder builder) {
        this(builder.order, builder.lyricsId, builder.title, builder.artistId, builder.artist, builder.album, builder.writer, builder.composer,
                builder.releaseDate, builder.jancode, builder.isrc, builder.isOfficial, builder.postUserId, builder.postUserName, builder.uploadDate,
                builder.copyright, builder.kashiMesse, builder.lyricsType, builder.preferredLyricsType, builder.availableLyricsType, builder.duration,
                builder.viewCount, builder.presingData, builder.isPresing, builder.primaryTiming, builder.secondaryTiming, builder.tertiaryTiming,
                builder.extraInfo1, builder.extraInfo2, builder.extraInfo3, builder.extraInfo4, builder.extraInfo5, builder.extraInfo6,
                builder.extraInfo7, builder.extraInfo8, builder.extraInfo9);
    }

    @VisibleForTesting
    public Song(
            int order, String lyricsId, String title, String artistId, String artist, @Nullable String album, @Nullable String writer,
            @Nullable String composer, @Nullable String releaseDate, @Nullable String jancode, @Nullable String isrc, @Nullable String isOfficial,
            @Nullable String postUserId, @Nullable String postUserName, @Nullable String uploadDate, @Nullable String copyright, @Nullable String kashiMesse,
            @Nullable String lyricsType, @Nullable String preferredLyricsType, @Nullable String availableLyricsType, long duration, int viewCount,
            @Nullable String presingData, @Nullable String isPresing, @Nullable LyricLine primaryTiming, @Nullable LyricLine secondaryTiming,
            @Nullable LyricLine tertiaryTiming, @Nullable String extraInfo1, @Nullable String extraInfo2, @Nullable String extraInfo3,
            @Nullable String extraInfo4, @Nullable String extraInfo5, @Nullable String extraInfo6, @Nullable String extraInfo7,
            @Nullable String extraInfo8, @Nullable String extraInfo9) {
        this.order = order;
        this.lyricsId = lyricsId;
        this.title = title;
        this.artistId = artistId;
        this.artist = artist;
        this.duration = duration;
        this.album = album;
        this.writer = writer;
        this.composer = composer;
        this.releaseDate = releaseDate;
        this.jancode = jancode;
        this.isrc = isrc;
        this.isOfficial = isOfficial;
        this.postUserId = postUserId;
        this.postUserName = postUserName;
        this.uploadDate = uploadDate;
        this.copyright = copyright;
        this.viewCount = viewCount;
        this.kashiMesse = kashiMesse;
        this.lyricsType = lyricsType;
        this.preferredLyricsType = preferredLyricsType;
        this.availableLyricsType = availableLyricsType;
        this.presingData = presingData;
        this.isPresing = isPresing;
        // The timings are stored by reference, exactly as passed in.
        this.primaryTiming = primaryTiming;
        this.secondaryTiming = secondaryTiming;
        this.tertiaryTiming = tertiaryTiming;
        this.extraInfo1 = extraInfo1;
        this.extraInfo2 = extraInfo2;
        this.extraInfo3 = extraInfo3;
        this.extraInfo4 = extraInfo4;
        this.extraInfo5 = extraInfo5;
        this.extraInfo6 = extraInfo6;
        this.extraInfo7 = extraInfo7;
        this.extraInfo8 = extraInfo8;
        this.extraInfo9 = extraInfo9;
    }
}
