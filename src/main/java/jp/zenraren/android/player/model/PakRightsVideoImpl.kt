/*
 * Holds a video entry's rights, track, album, artist, file and pak metadata as an immutable data
 * class that fills both the RightsVideo and ZenraRenPak contracts, and can pass through a Parcel.
 * writeToParcel flattens the fields in one fixed sequence, and the nested Creator rebuilds an
 * instance by reading that same sequence back. The companion object exposes the CREATOR hook and a
 * helper that changes only the content URI.
 */
package jp.zenraren.android.player.model

import android.os.Parcel
import android.os.Parcelable

data class PakRightsVideoImpl(
    override val trackId: Long,
    override val rightsNum: String,
    override val artistId: Long,
    override val albumId: Long,
    val productType: String,
    override val productTypeKana: String,
    override val downloadLinkApiUrl: String,
    override val title: String,
    override val titleReading: String,
    override val artistName: String,
    override val artistReading: String,
    override val thumbnail: String,
    override val durationMs: Long,
    override val trackNo: Int,
    override val discNo: Int,
    override val albumTitle: String,
    override val albumReading: String,
    override val albumArtist: String,
    override val fileSize: Long,
    override val contentUri: String,
    val pakId: Long,
    val manageType: Long,
    val pakProduct: RightsPakProduct,
    val qualityList: List<String>
) : RightsVideo, ZenraRenPak {
    companion object {
        /**
         * Returns a new instance that matches the original in every field except contentUri. The
         * passed instance is left unchanged, because data-class copy builds a fresh object.
         */
        fun copyWithContentUri(impl: PakRightsVideoImpl, contentUri: String): PakRightsVideoImpl {
            return impl.copy(contentUri = contentUri)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<PakRightsVideoImpl> = Creator()
    }

    /**
     * Writes and reads must stay in the same order with the same types. Reordering, adding or
     * removing one side alone shifts every later read onto the wrong bytes.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(trackId)
        out.writeString(rightsNum)
        out.writeLong(artistId)
        out.writeLong(albumId)
        out.writeString(productType)
        out.writeString(productTypeKana)
        out.writeString(downloadLinkApiUrl)
        out.writeString(title)
        out.writeString(titleReading)
        out.writeString(artistName)
        out.writeString(artistReading)
        out.writeString(thumbnail)
        out.writeLong(durationMs)
        out.writeInt(trackNo)
        out.writeInt(discNo)
        out.writeString(albumTitle)
        out.writeString(albumReading)
        out.writeString(albumArtist)
        out.writeLong(fileSize)
        out.writeString(contentUri)
        out.writeLong(pakId)
        out.writeLong(manageType)
        // pakProduct writes itself inline with no class header. That is why createFromParcel reads
        // it back directly through RightsPakProduct.CREATOR.
        pakProduct.writeToParcel(out, flags)
        out.writeStringList(qualityList)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<PakRightsVideoImpl> {
        /**
         * The non-null assertions hold only for parcels produced by writeToParcel, which writes
         * just non-null String properties. A foreign or truncated parcel can throw here.
         */
        override fun createFromParcel(parcel: Parcel): PakRightsVideoImpl = PakRightsVideoImpl(
            trackId = parcel.readLong(),
            rightsNum = parcel.readString()!!,
            artistId = parcel.readLong(),
            albumId = parcel.readLong(),
            productType = parcel.readString()!!,
            productTypeKana = parcel.readString()!!,
            downloadLinkApiUrl = parcel.readString()!!,
            title = parcel.readString()!!,
            titleReading = parcel.readString()!!,
            artistName = parcel.readString()!!,
            artistReading = parcel.readString()!!,
            thumbnail = parcel.readString()!!,
            durationMs = parcel.readLong(),
            trackNo = parcel.readInt(),
            discNo = parcel.readInt(),
            albumTitle = parcel.readString()!!,
            albumReading = parcel.readString()!!,
            albumArtist = parcel.readString()!!,
            fileSize = parcel.readLong(),
            contentUri = parcel.readString()!!,
            pakId = parcel.readLong(),
            manageType = parcel.readLong(),
            pakProduct = RightsPakProduct.CREATOR.createFromParcel(parcel),
            qualityList = parcel.createStringArrayList()!!
        )

        override fun newArray(size: Int): Array<PakRightsVideoImpl?> = arrayOfNulls(size)
    }
}
