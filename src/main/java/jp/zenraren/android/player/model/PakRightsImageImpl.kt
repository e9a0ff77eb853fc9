/*
 * Holds one image or PDF rights record and lets Android pass it between components as a
 * Parcelable. writeToParcel writes every property in a fixed sequence, and
 * Creator.createFromParcel reads them back in that same sequence to rebuild an equal instance.
 * Booleans travel as ints and the content type travels as its enum name. The nested
 * RightsPakProduct is written inline at its slot through its own writeToParcel and read back
 * through its own CREATOR.
 */
package jp.zenraren.android.player.model

import android.os.Parcel
import android.os.Parcelable

data class PakRightsImageImpl(
    override val trackId: Long,
    override val rightsNum: String,
    override val albumId: Long,
    override val albumName: String,
    val albumReading: String,
    val productType: String,
    override val productTypeKana: String,
    override val title: String,
    override val titleReading: String,
    override val artistName: String,
    override val artistReading: String,
    override val trackNo: Int,
    override val discNo: Int,
    override val fileSize: Long,
    override val contentUri: String,
    val pakId: Long,
    val manageType: Long,
    val pakProduct: RightsPakProduct,
    override val orderNumber: String,
    override val artistId: String,
    val fileSpecClass: String,
    val fileType: String,
    override val imageUrl: String,
    override val rightsOccursDate: Long,
    override val contentType: Image.ImageType,
    val thumbnailUrl: String,
    val isSavableToDevice: Boolean
) : RightsImage, ZenraRenPak {
    /**
     * Derived on every access, so it always agrees with contentType; only the PDF constant yields
     * true.
     */
    override val isPdf: Boolean
        get() = (contentType == Image.ImageType.PDF)

    /**
     * Zero means the parcel carries no file descriptors that need special handling.
     */
    override fun describeContents(): Int = 0

    /**
     * A Parcel stores no field names, so reads match writes by position alone; adding, removing or
     * reordering a write here without the same change in createFromParcel shifts every later read
     * onto the wrong field.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(trackId)
        out.writeString(rightsNum)
        out.writeLong(albumId)
        out.writeString(albumName)
        out.writeString(albumReading)
        out.writeString(productType)
        out.writeString(productTypeKana)
        out.writeString(title)
        out.writeString(titleReading)
        out.writeString(artistName)
        out.writeString(artistReading)
        out.writeInt(trackNo)
        out.writeInt(discNo)
        out.writeLong(fileSize)
        out.writeString(contentUri)
        out.writeLong(pakId)
        out.writeLong(manageType)
        // The nested product is written with no type marker or length, so the reader must call
        // RightsPakProduct.CREATOR at exactly this point to consume the right bytes.
        pakProduct.writeToParcel(out, flags)
        out.writeString(orderNumber)
        out.writeString(artistId)
        out.writeString(fileSpecClass)
        out.writeString(fileType)
        out.writeString(imageUrl)
        out.writeLong(rightsOccursDate)
        // Stored by constant name; renaming or removing a constant makes valueOf throw
        // IllegalArgumentException for parcels written before the change.
        out.writeString(contentType.name)
        out.writeString(thumbnailUrl)
        // True becomes 1 and false 0; the reader treats any nonzero int as true.
        out.writeInt(if (isSavableToDevice) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PakRightsImageImpl> = Creator()
    }

    class Creator : Parcelable.Creator<PakRightsImageImpl> {
        override fun createFromParcel(parcel: Parcel): PakRightsImageImpl {
            // Named arguments keep this list readable, but the parcel is still consumed top to
            // bottom, so the order must mirror writeToParcel; each !! throws NullPointerException
            // if a null string sits at that slot.
            return PakRightsImageImpl(
                trackId = parcel.readLong(),
                rightsNum = parcel.readString()!!,
                albumId = parcel.readLong(),
                albumName = parcel.readString()!!,
                albumReading = parcel.readString()!!,
                productType = parcel.readString()!!,
                productTypeKana = parcel.readString()!!,
                title = parcel.readString()!!,
                titleReading = parcel.readString()!!,
                artistName = parcel.readString()!!,
                artistReading = parcel.readString()!!,
                trackNo = parcel.readInt(),
                discNo = parcel.readInt(),
                fileSize = parcel.readLong(),
                contentUri = parcel.readString()!!,
                pakId = parcel.readLong(),
                manageType = parcel.readLong(),
                pakProduct = RightsPakProduct.CREATOR.createFromParcel(parcel),
                orderNumber = parcel.readString()!!,
                artistId = parcel.readString()!!,
                fileSpecClass = parcel.readString()!!,
                fileType = parcel.readString()!!,
                imageUrl = parcel.readString()!!,
                rightsOccursDate = parcel.readLong(),
                contentType = Image.ImageType.valueOf(parcel.readString()!!),
                thumbnailUrl = parcel.readString()!!,
                isSavableToDevice = parcel.readInt() != 0
            )
        }

        /**
         * Returns an array of the requested size with every element null, for the framework to
         * fill.
         */
        override fun newArray(size: Int): Array<PakRightsImageImpl?> = arrayOfNulls(size)
    }
}
