/*
 * Album record implementing the sealed LocalForwardLockAlbum, parcelled like LocalAlbumImpl with
 * the same seven fields. Its id lives in albumId, while the inherited msAlbumId is fixed at -1 for
 * every instance. writeToParcel and CREATOR must keep one order: albumId as a long, then six
 * strings.
 */
package jp.zenraren.android.player.model

import android.os.Parcel
import android.os.Parcelable

data class LocalForwardLockMusicAlbumImpl(
    override val albumId: Long,
    override val albumTitle: String,
    override val albumReading: String,
    override val sortKey: String,
    override val artistName: String,
    override val artistReading: String,
    override val imageUrl: String,
) :
    LocalForwardLockAlbum, Parcelable {
    /**
     * Constant -1 for every instance, and it is not parcelled. Only albumId is written to and read
     * from the parcel.
     */
    override val msAlbumId: Long
        get() = -1

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeLong(albumId)
        writeString(albumTitle)
        writeString(albumReading)
        writeString(sortKey)
        writeString(artistName)
        writeString(artistReading)
        writeString(imageUrl)
    }

    companion object {
        /**
         * Placeholder with albumId -1, so both of its ids read as -1.
         */
        val EMPTY = LocalForwardLockMusicAlbumImpl(
            -1,
            "",
            "",
            "",
            "",
            "",
            "",
        )

        @JvmField
        val CREATOR: Parcelable.Creator<LocalForwardLockMusicAlbumImpl> =
            object : Parcelable.Creator<LocalForwardLockMusicAlbumImpl> {
                override fun createFromParcel(parcel: Parcel): LocalForwardLockMusicAlbumImpl {
                    return with(parcel) {
                        // Fields are read in writeToParcel's order, and any null string throws at
                        // its !! check.
                        LocalForwardLockMusicAlbumImpl(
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

                override fun newArray(size: Int): Array<LocalForwardLockMusicAlbumImpl?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
