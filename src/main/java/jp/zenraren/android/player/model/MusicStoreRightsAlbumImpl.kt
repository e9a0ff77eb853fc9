/*
 * Holds one purchased-rights album record from the music store and carries it between components
 * in two ways: kotlinx serialization through the @Serializable annotation, and Android Parcel
 * through a hand-written writeToParcel paired with the CREATOR in the companion. The Parcel path
 * works only while writeToParcel and createFromParcel visit the same fifteen fields in the same
 * order with the same widths, so any added, removed or reordered constructor field has to be
 * changed in both lists at the same position.
 */
package jp.zenraren.android.player.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class MusicStoreRightsAlbumImpl(
    override val albumId: Long,
    override val albumTitle: String,
    val artistId: Long,
    override val artistName: String,
    override val imageUrl: String,
    override val rightsNum: String,
    val durationMs: Long,
    val discCount: Int,
    override val trackCount: Int,
    val productType: String,
    override val productTypeKana: String,
    val salesDate: Long,
    override val rightsOccursDate: Long,
    val category: String,
    val isForwardLocked: Boolean,
): Parcelable, RightsAlbum, MusicStore {
    override val isAvailable get() = isForwardLocked

    companion object {
        /**
         * Shared placeholder whose ids are -1 and whose other fields are zero, false or empty;
         * being a data class, == against EMPTY compares every field.
         */
        @JvmField
        val EMPTY = MusicStoreRightsAlbumImpl(
            -1,
            "",
            -1,
            "",
            "",
            "",
            0,
            0,
            0,
            "",
            "",
            0,
            0,
            "",
            false,
        )

        @JvmField
        val CREATOR: Parcelable.Creator<MusicStoreRightsAlbumImpl> = object : Parcelable.Creator<MusicStoreRightsAlbumImpl> {
            // Reads fields back in exactly the order writeToParcel wrote them; each !! throws if a
            // null string is read, which does not arise from writeToParcel because every string
            // field is non-null.
            override fun createFromParcel(parcel: Parcel) = MusicStoreRightsAlbumImpl(
                albumId = parcel.readLong(),
                albumTitle = parcel.readString()!!,
                artistId = parcel.readLong(),
                artistName = parcel.readString()!!,
                imageUrl = parcel.readString()!!,
                rightsNum = parcel.readString()!!,
                durationMs = parcel.readLong(),
                discCount = parcel.readInt(),
                trackCount = parcel.readInt(),
                productType = parcel.readString()!!,
                productTypeKana = parcel.readString()!!,
                salesDate = parcel.readLong(),
                rightsOccursDate = parcel.readLong(),
                category = parcel.readString()!!,
                isForwardLocked = parcel.readInt() != 0,
            )

            override fun newArray(size: Int) = arrayOfNulls<MusicStoreRightsAlbumImpl>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeLong(albumId)
            writeString(albumTitle)
            writeLong(artistId)
            writeString(artistName)
            writeString(imageUrl)
            writeString(rightsNum)
            writeLong(durationMs)
            writeInt(discCount)
            writeInt(trackCount)
            writeString(productType)
            writeString(productTypeKana)
            writeLong(salesDate)
            writeLong(rightsOccursDate)
            writeString(category)
            // The Boolean travels as an Int, 1 for true and 0 for false, and createFromParcel
            // turns any nonzero value back into true.
            writeInt(if (isForwardLocked) 1 else 0)
        }
    }
}
