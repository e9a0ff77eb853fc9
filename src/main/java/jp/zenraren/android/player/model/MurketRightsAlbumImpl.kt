/*
 * Carries one album's rights record, which kotlinx serialization can encode and which Android can
 * pass between components in a Parcel. writeToParcel writes the eighteen fields as longs, ints and
 * strings in declaration order, and Creator.createFromParcel reads them back with the same calls
 * in the same order, so the two lists form one wire format. EMPTY gives a placeholder instance,
 * and albumName and albumArtist map interface properties onto stored fields.
 */
package jp.zenraren.android.player.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class MurketRightsAlbumImpl(
    val releaseId: Long,
    override val albumId: Long,
    override val albumTitle: String,
    val artistId: Long,
    override val artistName: String,
    override val imageUrl: String,
    override val rightsNum: String,
    val orderNumber: String,
    val durationMs: Long,
    val discCount: Int,
    override val trackCount: Int,
    val productType: String,
    override val productTypeKana: String,
    val salesDate: Long,
    override val rightsOccursDate: Long,
    val storeId: Int,
    val storeName: String,
    val storeIdentifier: String
) : RightsAlbum, Murket, Parcelable {
    companion object {
        @JvmField
        @Suppress("unused")
        val CREATOR = Creator()
        /**
         * Placeholder with -1 for ids and storeId, 0 for counts, durations and dates, and empty
         * strings for all text.
         */
        val EMPTY = MurketRightsAlbumImpl(
            releaseId = -1L,
            albumId = -1L,
            albumTitle = "",
            artistId = -1L,
            artistName = "",
            imageUrl = "",
            rightsNum = "",
            orderNumber = "",
            durationMs = 0L,
            discCount = 0,
            trackCount = 0,
            productType = "",
            productTypeKana = "",
            salesDate = 0L,
            rightsOccursDate = 0L,
            storeId = -1,
            storeName = "",
            storeIdentifier = ""
        )
    }

    override val albumName: String
        get() = albumTitle

    override val albumArtist: String
        get() = productTypeKana

    class Creator : Parcelable.Creator<MurketRightsAlbumImpl> {
        /**
         * Each read must match writeToParcel's type and position; !! throws if a string slot holds
         * null.
         */
        override fun createFromParcel(parcel: Parcel): MurketRightsAlbumImpl {
            return MurketRightsAlbumImpl(
                parcel.readLong(),
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readLong(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<MurketRightsAlbumImpl?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * 0 means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Changing, adding or reordering a field here needs the same change in createFromParcel, or
     * later values are read into the wrong fields.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(releaseId)
        out.writeLong(albumId)
        out.writeString(albumTitle)
        out.writeLong(artistId)
        out.writeString(artistName)
        out.writeString(imageUrl)
        out.writeString(rightsNum)
        out.writeString(orderNumber)
        out.writeLong(durationMs)
        out.writeInt(discCount)
        out.writeInt(trackCount)
        out.writeString(productType)
        out.writeString(productTypeKana)
        out.writeLong(salesDate)
        out.writeLong(rightsOccursDate)
        out.writeInt(storeId)
        out.writeString(storeName)
        out.writeString(storeIdentifier)
    }
}
