/*
 * Holds one music-track rights record and makes it Parcelable so Android can pass it between
 * components. writeToParcel writes the properties in a fixed sequence, and
 * Creator.createFromParcel reads them in that same sequence to rebuild the object. The pak product
 * is stored inline through RightsPakProduct's own parcel code, and the quality list is stored as a
 * string list.
 */
package jp.zenraren.android.player.model

import android.os.Parcel
import android.os.Parcelable

data class PakRightsMusicImpl(
    override val trackId: Long,
    override val rightsNum: String,
    override val artistId: Long,
    override val albumId: Long,
    val productType: String,
    override val productTypeKana: String,
    override val isHires: Boolean,
    override val title: String,
    override val titleReading: String,
    override val artistName: String,
    override val artistReading: String,
    override val albumTitle: String,
    val albumReading: String,
    override val albumArtist: String,
    override val imageUrl: String,
    override val trackNo: Int,
    override val discNo: Int,
    override val durationMs: Long,
    override val bitrate: Long,
    override val fileSize: Long,
    override val contentUri: String,
    val pakId: Long,
    val manageType: Long,
    val pakProduct: RightsPakProduct,
    val qualityList: List<String>
) : RightsMusic, ZenraRenPak {
    /**
     * Delegates to the default that RightsMusic supplies, naming that supertype explicitly because
     * the class also implements ZenraRenPak.
     */
    override val isSavableToDevice: Boolean
        get() = super<RightsMusic>.isSavableToDevice

    override fun describeContents(): Int = 0

    /**
     * The order differs from the image record: artistId is a Long written third, and the reader
     * depends on this exact sequence.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(trackId)
        out.writeString(rightsNum)
        out.writeLong(artistId)
        out.writeLong(albumId)
        out.writeString(productType)
        out.writeString(productTypeKana)
        // The hi-res flag travels as 1 or 0 and is restored by checking for a nonzero value.
        out.writeInt(if (isHires) 1 else 0)
        out.writeString(title)
        out.writeString(titleReading)
        out.writeString(artistName)
        out.writeString(artistReading)
        out.writeString(albumTitle)
        out.writeString(albumReading)
        out.writeString(albumArtist)
        out.writeString(imageUrl)
        out.writeInt(trackNo)
        out.writeInt(discNo)
        out.writeLong(durationMs)
        out.writeLong(bitrate)
        out.writeLong(fileSize)
        out.writeString(contentUri)
        out.writeLong(pakId)
        out.writeLong(manageType)
        // Written inline with no marker, so createFromParcel must read it with
        // RightsPakProduct.CREATOR at this same position.
        pakProduct.writeToParcel(out, flags)
        // writeStringList writes the element count and then each string; an empty list round-trips
        // as an empty ArrayList.
        out.writeStringList(qualityList)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PakRightsMusicImpl> = Creator()
    }

    class Creator : Parcelable.Creator<PakRightsMusicImpl> {
        override fun createFromParcel(parcel: Parcel): PakRightsMusicImpl {
            // Reads mirror writeToParcel one for one; a mismatch would silently put values into
            // the wrong fields rather than fail.
            return PakRightsMusicImpl(
                trackId = parcel.readLong(),
                rightsNum = parcel.readString()!!,
                artistId = parcel.readLong(),
                albumId = parcel.readLong(),
                productType = parcel.readString()!!,
                productTypeKana = parcel.readString()!!,
                isHires = parcel.readInt() != 0,
                title = parcel.readString()!!,
                titleReading = parcel.readString()!!,
                artistName = parcel.readString()!!,
                artistReading = parcel.readString()!!,
                albumTitle = parcel.readString()!!,
                albumReading = parcel.readString()!!,
                albumArtist = parcel.readString()!!,
                imageUrl = parcel.readString()!!,
                trackNo = parcel.readInt(),
                discNo = parcel.readInt(),
                durationMs = parcel.readLong(),
                bitrate = parcel.readLong(),
                fileSize = parcel.readLong(),
                contentUri = parcel.readString()!!,
                pakId = parcel.readLong(),
                manageType = parcel.readLong(),
                pakProduct = RightsPakProduct.CREATOR.createFromParcel(parcel),
                qualityList = parcel.createStringArrayList()!!
            )
        }

        /**
         * Gives the framework a sized array with every slot null.
         */
        override fun newArray(size: Int): Array<PakRightsMusicImpl?> = arrayOfNulls(size)
    }
}
