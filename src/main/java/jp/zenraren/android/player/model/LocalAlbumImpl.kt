/*
 * Plain album record that can be passed between Android components as a Parcelable. writeToParcel
 * and CREATOR must keep the same field order: one long, then six strings.
 */
package jp.zenraren.android.player.model

import android.os.Parcel
import android.os.Parcelable

data class LocalAlbumImpl(
    override val msAlbumId: Long,
    override val albumTitle: String,
    override val albumReading: String,
    override val sortKey: String,
    override val artistName: String,
    override val artistReading: String,
    override val imageUrl: String,
) :
    LocalAlbum, Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Order here is id, title, reading, sort key, artist name, artist reading, image URL, and
     * CREATOR relies on it.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeLong(msAlbumId)
        writeString(albumTitle)
        writeString(albumReading)
        writeString(sortKey)
        writeString(artistName)
        writeString(artistReading)
        writeString(imageUrl)
    }

    companion object {
        /**
         * Placeholder album with id -1 and every string empty.
         */
        val EMPTY = LocalAlbumImpl(
            -1,
            "",
            "",
            "",
            "",
            "",
            "",
        )

        @JvmField
        val CREATOR: Parcelable.Creator<LocalAlbumImpl> =
            object : Parcelable.Creator<LocalAlbumImpl> {
                override fun createFromParcel(parcel: Parcel): LocalAlbumImpl {
                    return with(parcel) {
                        // Arguments are read in the order they were written. If readString returns
                        // null, as for a parcel not written by this class, the !! throws
                        // NullPointerException.
                        LocalAlbumImpl(
                            readLong(),
                            readString()!!,
                            readString()!!,
                            readString()!!,
                            readString()!!,
                            readString()!!,
                            readString()!!,
                        )
                    }
                }

                override fun newArray(size: Int): Array<LocalAlbumImpl?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
