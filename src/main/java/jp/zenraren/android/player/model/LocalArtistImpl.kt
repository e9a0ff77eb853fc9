/*
 * Parcelable artist record that keeps its id private as msArtistId and exposes it through
 * artistId. The writer and CREATOR share one order: the id as a long, then name, reading and sort
 * key as strings.
 */
package jp.zenraren.android.player.model

import android.os.Parcel
import android.os.Parcelable

data class LocalArtistImpl(
    private val msArtistId: Long,
    override val artistName: String,
    override val artistReading: String,
    override val sortKey: String
) : LocalArtist, Parcelable {

    /**
     * Reads straight through to msArtistId, so both names always hold the same value.
     */
    override val artistId: Long
        get() = msArtistId

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeLong(msArtistId)
        writeString(artistName)
        writeString(artistReading)
        writeString(sortKey)
    }

    companion object {
        /**
         * Placeholder artist with id -1 and empty strings.
         */
        val EMPTY = LocalArtistImpl(
            -1,
            "",
            "",
            ""
        )

        @JvmField
        val CREATOR: Parcelable.Creator<LocalArtistImpl> =
            object : Parcelable.Creator<LocalArtistImpl> {
                override fun createFromParcel(parcel: Parcel): LocalArtistImpl {
                    return with(parcel) {
                        // A parcel holding a null string here fails at the !! check instead of
                        // building an artist with a null field.
                        LocalArtistImpl(
                            readLong(),
                            readString()!!,
                            readString()!!,
                            readString()!!
                        )
                    }
                }

                override fun newArray(size: Int): Array<LocalArtistImpl?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
