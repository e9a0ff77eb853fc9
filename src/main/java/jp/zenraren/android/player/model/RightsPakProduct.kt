/*
 * Describes a pak product and its artist, plus a device-authentication flag and an authentication
 * count. It can be serialized with kotlinx.serialization and sent as a Parcelable. The Parcel
 * constructor must read fields in exactly the order writeToParcel writes them. The PakProduct
 * members at the end are computed from the stored fields and are not parceled.
 */
package jp.zenraren.android.player.model

import android.os.Parcel
import android.os.Parcelable

import kotlinx.serialization.Serializable

@Serializable
data class RightsPakProduct(
    val pakId: Int,
    val pakName: String,
    val pakNameKana: String,
    val pakImageUrl: String,
    val pakArtistId: Int,
    val pakArtistName: String,
    val pakArtistNameKana: String,
    val isDeviceAuthenticated: Boolean,
    val authenticationCount: Int

) : PakProduct, Parcelable {
    constructor(parcel: Parcel) :
            this(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt()
            )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(pakId)
        parcel.writeString(pakName)
        parcel.writeString(pakNameKana)
        parcel.writeString(pakImageUrl)
        parcel.writeInt(pakArtistId)
        parcel.writeString(pakArtistName)
        parcel.writeString(pakArtistNameKana)
        parcel.writeInt(if (isDeviceAuthenticated) 1 else 0)
        parcel.writeInt(authenticationCount)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RightsPakProduct> {
            override fun createFromParcel(parcel: Parcel): RightsPakProduct {
                return RightsPakProduct(parcel)
            }

            override fun newArray(size: Int): Array<RightsPakProduct?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * EMPTY has zero numbers, empty strings and isDeviceAuthenticated set to false.
         */
        val EMPTY = RightsPakProduct(0, "", "", "", 0, "", "", false, 0)
    }
    /**
     * These are aliases: count returns pakId, number returns pakArtistId, albumName returns the
     * artist kana name, and subtitle and artistName both return pakArtistName.
     */
    override val count: Int get() = pakId
    override val title: String get() = pakName
    override val subtitle: String get() = pakArtistName
    override val imageUrl: String get() = pakImageUrl
    override val artistName: String get() = pakArtistName
    override val albumName: String get() = pakArtistNameKana
    override val number: Int get() = pakArtistId
}
