/*
 * Holds one pak album's metadata as an immutable value that can be passed between Android
 * components through a Parcel. writeToParcel and the Parcel constructor form a single format, with
 * the Long albumId second and the enum written by name last, so adding or moving a field means
 * changing both in step. equals, hashCode and toString cover the nine constructor fields and leave
 * out the constant msAlbumId.
 */
package jp.zenraren.android.player.model

import android.os.Parcel
import android.os.Parcelable

class LocalPakAlbumImpl(
    override val pakId: String,
    override val albumId: Long,
    override val albumTitle: String,
    override val albumReading: String,
    override val sortKey: String,
    override val artistName: String,
    override val artistReading: String,
    override val imageUrl: String,
    val pakAlbumType: PakAlbumType
 ) : LocalForwardLockAlbum, LocalPak, Parcelable{

    /**
     * A result of 0 declares that the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    // Pak albums have no local album id.
    override val msAlbumId: Long
        get() = -1L

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LocalPakAlbumImpl) return false

        if (pakId != other.pakId) return false
        if (albumId != other.albumId) return false
        if (albumTitle != other.albumTitle) return false
        if (albumReading != other.albumReading) return false
        if (sortKey != other.sortKey) return false
        if (artistName != other.artistName) return false
        if (artistReading != other.artistReading) return false
        if (imageUrl != other.imageUrl) return false
        if (pakAlbumType != other.pakAlbumType) return false

        return true
    }

    /**
     * Folds the fields in equals' order, multiplying by 31 before adding each hash, with Int
     * overflow wrapping; an albumId of -1 adds 0, since Long.hashCode xors its two 32-bit halves.
     */
    override fun hashCode(): Int {
        var result = pakId.hashCode()
        result = 31 * result + albumId.hashCode()
        result = 31 * result + albumTitle.hashCode()
        result = 31 * result + albumReading.hashCode()
        result = 31 * result + sortKey.hashCode()
        result = 31 * result + artistName.hashCode()
        result = 31 * result + artistReading.hashCode()
        result = 31 * result + imageUrl.hashCode()
        result = 31 * result + pakAlbumType.hashCode()
        return result
    }

    override fun toString(): String {
        return "LocalPakAlbumImpl(pakId=$pakId, albumId=$albumId, albumTitle=$albumTitle, albumReading=$albumReading, sortKey=$sortKey, artistName=$artistName, artistReading=$artistReading, imageUrl=$imageUrl, pakAlbumType=$pakAlbumType)"
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LocalPakAlbumImpl> {
            override fun createFromParcel(parcel: Parcel): LocalPakAlbumImpl? {
                return LocalPakAlbumImpl(parcel)
            }

            override fun newArray(size: Int): Array<LocalPakAlbumImpl?> {
                return arrayOfNulls(size)
            }

        }
        /**
         * Shared placeholder, equal to any album built with these same values.
         */
        val EMPTY = LocalPakAlbumImpl(
            pakId = "",
            albumId = -1,
            albumTitle = "",
            albumReading = "",
            sortKey = "",
            artistName = "",
            artistReading = "",
            imageUrl = "",
            pakAlbumType = PakAlbumType.MUSIC
        )
    }

    /**
     * Any !! throws NullPointerException on a null string, and valueOf throws
     * IllegalArgumentException for an unknown type name.
     */
    constructor(parcel: Parcel) : this(
        pakId = parcel.readString()!!,
        albumId = parcel.readLong(),
        albumTitle = parcel.readString()!!,
        albumReading = parcel.readString()!!,
        sortKey = parcel.readString()!!,
        artistName = parcel.readString()!!,
        artistReading = parcel.readString()!!,
        imageUrl = parcel.readString()!!,
        pakAlbumType = PakAlbumType.valueOf(parcel.readString()!!)
    )

    /**
     * Writing the enum by name means reordering PakAlbumType entries does not change what is read
     * back, while renaming one breaks valueOf.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(pakId)
        out.writeLong(albumId)
        out.writeString(albumTitle)
        out.writeString(albumReading)
        out.writeString(sortKey)
        out.writeString(artistName)
        out.writeString(artistReading)
        out.writeString(imageUrl)
        out.writeString(pakAlbumType.name)
    }

}
