/*
 * Holds an album's display data (title, reading, sort key, artist name and reading, artwork URL)
 * as a Parcelable data class. Only these six strings are parceled. albumId and msAlbumId are
 * getters fixed at -1L, so they are neither written nor part of data-class equality. EMPTY
 * provides a shared instance with every field empty.
 */
package jp.zenraren.android.player.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Local video album implementation data class.
 */
data class LocalVideoAlbumImpl(
    /**
     * アルバムタイトル
     */
    override val albumTitle: String,

    /**
     * アルバム読み仮名
     */
    override val albumReading: String,

    /**
     * ソートキー
     */
    override val sortKey: String,

    /**
     * アルバムアーティスト名
     */
    override val artistName: String,

    /**
     * アルバムアーティスト読み仮名
     */
    override val artistReading: String,

    /**
     * アルバムアートワークURL
     */
    override val imageUrl: String,
) : LocalForwardLockAlbum, Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Writes the six strings in constructor order; createFromParcel reads them back in the same
     * order, so the two must change together.
     */
    override fun writeToParcel(
        out: Parcel,
        flags: Int,
    ) {
        out.writeString(albumTitle)
        out.writeString(albumReading)
        out.writeString(sortKey)
        out.writeString(artistName)
        out.writeString(artistReading)
        out.writeString(imageUrl)
    }

    /**
     * Always -1L and not a constructor property, so it is neither parceled nor compared by equals
     * or hashCode.
     */
    override val albumId: Long
        get() = -1L

    override val msAlbumId: Long
        get() = -1L

    companion object {
        /**
         * empty object for LocalVideoAlbum
         */
        @JvmField
        val EMPTY = LocalVideoAlbumImpl("", "", "", "", "", "")

        /**
         * CREATOR for LocalVideoAlbum
         */
        @JvmField
        val CREATOR: Parcelable.Creator<LocalVideoAlbumImpl> =
            object : Parcelable.Creator<LocalVideoAlbumImpl> {
                // Rebuilds the album from six positional readString calls; !! throws
                // NullPointerException if any slot holds null.
                override fun createFromParcel(input: Parcel) =
                    LocalVideoAlbumImpl(
                        input.readString()!!,
                        input.readString()!!,
                        input.readString()!!,
                        input.readString()!!,
                        input.readString()!!,
                        input.readString()!!,
                    )

                override fun newArray(size: Int): Array<LocalVideoAlbumImpl?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
