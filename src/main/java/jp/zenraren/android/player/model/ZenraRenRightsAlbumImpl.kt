/*
 * Describes a rights album as an immutable value that can travel both through kotlinx
 * serialization and through Android Parcels. The parcel path is symmetric: writeToParcel emits
 * every constructor field in declaration order, and CREATOR rebuilds the object by reading them
 * back in that same order. EMPTY supplies a ready-made blank instance.
 */
package jp.zenraren.android.player.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class ZenraRenRightsAlbumImpl(
    override val albumId: Long,
    override val albumTitle: String,
    private val artistId: Long,
    override val artistName: String,
    override val imageUrl: String,
    override val rightsNum: String,
    private val durationMs: Long,
    private val discCount: Int,
    override val trackCount: Int,
    private val productType: String,
    override val productTypeKana: String,
    private val salesDate: Long,
    override val rightsOccursDate: Long,
    val isForwardLocked: Boolean,
    private val isDownloadable: Boolean,
    private val category: String,
    val isVideoAlbum: Boolean
) : RightsAlbum, ZenraRen, Parcelable {
    /**
     * Exposes the private isDownloadable flag, so download permission is visible to callers only
     * through this property.
     */
    override val isAvailable: Boolean
        get() = isDownloadable

    override fun describeContents(): Int = 0

    /**
     * Fields are written in constructor order, and createFromParcel must read the same types in
     * the same sequence, or later values land in the wrong fields. Booleans are stored as ints, 1
     * for true and 0 for false.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(albumId)
        out.writeString(albumTitle)
        out.writeLong(artistId)
        out.writeString(artistName)
        out.writeString(imageUrl)
        out.writeString(rightsNum)
        out.writeLong(durationMs)
        out.writeInt(discCount)
        out.writeInt(trackCount)
        out.writeString(productType)
        out.writeString(productTypeKana)
        out.writeLong(salesDate)
        out.writeLong(rightsOccursDate)
        out.writeInt(if (isForwardLocked) 1 else 0)
        out.writeInt(if (isDownloadable) 1 else 0)
        out.writeString(category)
        out.writeInt(if (isVideoAlbum) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ZenraRenRightsAlbumImpl> {
            // Each readString() call is asserted non-null, which holds for parcels written by
            // writeToParcel because every string property is non-nullable. Any nonzero int reads
            // back as true.
            override fun createFromParcel(parcel: Parcel): ZenraRenRightsAlbumImpl {
                return ZenraRenRightsAlbumImpl(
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
                    isForwardLocked = parcel.readInt() != 0,
                    isDownloadable = parcel.readInt() != 0,
                    category = parcel.readString()!!,
                    isVideoAlbum = parcel.readInt() != 0
                )
            }

            // The slots start empty for the caller to fill.
            override fun newArray(size: Int): Array<ZenraRenRightsAlbumImpl?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Uses -1 for both ids, blank strings and zero numbers, and sets every flag to false, so
         * isAvailable is false.
         */
        @JvmField
        val EMPTY = ZenraRenRightsAlbumImpl(-1, "", -1, "", "", "", 0, 0, 0, "", "", 0, 0, false, false, "", false)
    }
}
