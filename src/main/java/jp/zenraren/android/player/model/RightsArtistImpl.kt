/*
 * Holds one rights artist's id, name, image URL and profile, and passes it between Android
 * components as a Parcelable. The Parcel constructor reads a long and then three strings in the
 * same order that writeToParcel writes them, so the two must change together. CREATOR is the
 * static hook the platform uses to rebuild instances.
 */
package jp.zenraren.android.player.model

import android.os.Parcel
import android.os.Parcelable

data class RightsArtistImpl(override val artistId: Long,
                            override val artistName: String,
                            val imageUrl: String,
                            val profile: String) :
    RightsArtist, Parcelable {
    /**
     * A null string in the parcel makes the !! throw NullPointerException. writeToParcel only
     * writes the non-null String properties.
     */
    constructor(parcel: Parcel) :
            this(parcel.readLong(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!)

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(artistId)
        parcel.writeString(artistName)
        parcel.writeString(imageUrl)
        parcel.writeString(profile)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RightsArtistImpl> {
            override fun createFromParcel(parcel: Parcel): RightsArtistImpl {
                return RightsArtistImpl(parcel)
            }

            override fun newArray(size: Int): Array<RightsArtistImpl?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * EMPTY is a placeholder with id -1 and empty strings.
         */
        val EMPTY = RightsArtistImpl(-1L, "", "", "")
    }
}
