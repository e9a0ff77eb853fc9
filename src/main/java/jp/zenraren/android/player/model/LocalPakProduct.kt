/*
 * Holds a local pak's ids, names, kana readings and image URL and maps them onto PakProduct
 * properties. It moves between Android components via Parcelable, where writeToParcel and CREATOR
 * share one fixed field order, and kotlinx.serialization can also encode it.
 */
package jp.zenraren.android.player.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class LocalPakProduct(
    val pakId: Int,
    val pakName: String,
    val pakNameKana: String,
    val pakImageUrl: String,

    val pakArtistId: Int,
    val pakArtistName: String,
    val pakArtistNameKana: String
) : PakProduct, Parcelable {

    /**
     * count reports the pak id, not a tally, and number below reports the artist id.
     */
    override val count: Int
        get() = pakId

    override val title: String
        get() = pakName

    override val subtitle: String
        get() = pakArtistName

    /**
     * albumName returns the artist's kana reading, while pakNameKana is used by none of these
     * overrides.
     */
    override val albumName: String
        get() = pakArtistNameKana

    override val artistName: String
        get() = pakArtistName

    override val imageUrl: String
        get() = pakImageUrl

    override val number: Int
        get() = pakArtistId

    companion object {
        @JvmField
        val EMPTY = LocalPakProduct(0, "", "", "", 0, "", "")

        @JvmField
        val CREATOR: Parcelable.Creator<LocalPakProduct> = object : Parcelable.Creator<LocalPakProduct> {
            // Reads in exactly the order writeToParcel writes: int, three strings, int, two
            // strings. Reordering either side shifts every later value.
            override fun createFromParcel(parcel: Parcel): LocalPakProduct = LocalPakProduct(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!
            )

            override fun newArray(size: Int): Array<LocalPakProduct?> = arrayOfNulls(size)
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) = out.run {
        writeInt(pakId)
        writeString(pakName)
        writeString(pakNameKana)
        writeString(pakImageUrl)
        writeInt(pakArtistId)
        writeString(pakArtistName)
        writeString(pakArtistNameKana)
    }

}
