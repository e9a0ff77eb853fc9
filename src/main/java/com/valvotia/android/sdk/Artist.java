/*
 * Holds one artist entry as an immutable value: a position number plus an optional id and an
 * optional name. It can be compared by value and sent through an Android Parcel via CREATOR. It
 * can also be assembled or changed through the mutable Builder, whose copy constructor starts from
 * an existing Artist and whose build call passes its three fields to the public constructor.
 */
package com.valvotia.android.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class Artist implements Parcelable {
    public final int order;

    @Nullable
    public final String artistId;

    @Nullable
    public final String artistName;

    public Artist(int order, @Nullable String artistId, @Nullable String artistName) {
        this.order = order;
        this.artistId = artistId;
        this.artistName = artistName;
    }

    /**
     * Two artists are equal when order, id and name all match, and two null ids or two null names
     * count as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof Artist)) return false;
        final Artist other = (Artist) o;
        if (this.order != other.order) return false;
        final Object this$artistId = artistId;
        final Object other$artistId = other.artistId;
        if (this$artistId == null ? other$artistId != null : !this$artistId.equals(other$artistId))
            return false;
        final Object this$artistName = artistName;
        final Object other$artistName = other.artistName;
        if (this$artistName == null ? other$artistName != null : !this$artistName
                .equals(other$artistName)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Mixes the three fields with the multiplier 59 and uses 43 for a null string, which keeps
        // it consistent with equals. For order 2 with both strings null, the result is 1*59+2 =
        // 61, then 61*59+43 = 3642, then 3642*59+43 = 214921.
        int result = 1;
        result = result * 59 + order;
        final Object $artistId = artistId;
        result = result * 59 + ($artistId == null ? 43 : $artistId.hashCode());
        final Object $artistName = artistName;
        result = result * 59 + ($artistName == null ? 43 : $artistName.hashCode());
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The field order here must match the private Parcel constructor, which reads the int,
        // then the id, then the name.
        out.writeInt(order);
        out.writeString(artistId);
        out.writeString(artistName);
    }

    private Artist(Parcel parcel) {
        this.order = parcel.readInt();
        this.artistId = parcel.readString();
        this.artistName = parcel.readString();
    }

    public final static Creator<Artist> CREATOR = new Creator<Artist>() {
        @Override
        public Artist createFromParcel(Parcel parcel) {
            return new Artist(parcel);
        }

        @Override
        public Artist[] newArray(int size) {
            return new Artist[size];
        }
    };

    private Artist(@NonNull Builder builder) {
        this(builder.order, builder.artistId, builder.artistName);
    }

    /**
     * With the no-argument constructor, the fields start as 0 and null. The setters return this so
     * calls can be chained, and each build call produces a separate Artist from the current field
     * values.
     */
    public static final class Builder {
        private int order;
        @Nullable
        private String artistId;
        @Nullable
        private String artistName;

        public Builder() {
        }

        public Builder(@NonNull Artist artist) {
            order = artist.order;
            artistId = artist.artistId;
            artistName = artist.artistName;
        }

        @NonNull
        public Artist build() {
            return new Artist(this);
        }

        @Nullable
        public String getArtistId() {
            return artistId;
        }

        @Nullable
        public String getArtistName() {
            return artistName;
        }

        public int getOrder() {
            return order;
        }

        @NonNull
        public Builder setArtistId(@Nullable String artistId) {
            this.artistId = artistId;
            return this;
        }

        @NonNull
        public Builder setArtistName(@Nullable String artistName) {
            this.artistName = artistName;
            return this;
        }

        @NonNull
        public Builder setOrder(int order) {
            this.order = order;
            return this;
        }
    }
}
