/*
 * Holds one purchased video's track metadata plus its order, store and file details, and lets
 * Android pass it between components as a Parcel. The CREATOR rebuilds an instance by reading
 * values in constructor order, and writeToParcel writes them in that same order, so both sequences
 * must change together: adding, dropping or reordering a field on one side only makes every later
 * read pick up the wrong value or type. Strings are read with !!, so a misaligned or missing
 * string throws instead of yielding null.
 */
package jp.zenraren.android.player.model

import android.os.Parcel
import android.os.Parcelable

data class MurketRightsVideoImpl(
    override val trackId: Long,
    val orderNumber: String,
    override val title: String,
    override val titleReading: String,
    override val artistId: Long,
    override val artistName: String,
    override val artistReading: String,
    override val albumId: Long,
    override val albumTitle: String,
    override val albumReading: String,
    override val albumArtist: String,
    override val contentUri: String,
    override val thumbnail: String,
    override val trackNo: Int,
    override val discNo: Int,
    override val durationMs: Long,
    override val rightsNum: String,
    val productType: String,
    override val productTypeKana: String,
    val rightsOccursDate: Long,
    val fileSpecClass: String,
    val fileType: String,
    val bitrate: Int,
    override val fileSize: Long,
    val storeName: String,
    val storeIdentifier: String,
    override val downloadLinkApiUrl: String,
) : RightsVideo, Murket {

    companion object CREATOR : Parcelable.Creator<MurketRightsVideoImpl> {
        /**
         * Reads all 27 values positionally; the read type at each step must match the write type,
         * e.g. the 14th and 15th reads are Ints for trackNo and discNo.
         */
        override fun createFromParcel(parcel: Parcel) =
            MurketRightsVideoImpl(
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
            )

        /**
         * Slots start out null and are filled by the caller.
         */
        override fun newArray(size: Int): Array<MurketRightsVideoImpl?> = arrayOfNulls(size)
    }

    /**
     * This order is the wire format read back by createFromParcel, e.g. thumbnail, then two Ints
     * (trackNo, discNo), then a Long (durationMs).
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(trackId)
        out.writeString(orderNumber)
        out.writeString(title)
        out.writeString(titleReading)
        out.writeLong(artistId)
        out.writeString(artistName)
        out.writeString(artistReading)
        out.writeLong(albumId)
        out.writeString(albumTitle)
        out.writeString(albumReading)
        out.writeString(albumArtist)
        out.writeString(contentUri)
        out.writeString(thumbnail)
        out.writeInt(trackNo)
        out.writeInt(discNo)
        out.writeLong(durationMs)
        out.writeString(rightsNum)
        out.writeString(productType)
        out.writeString(productTypeKana)
        out.writeLong(rightsOccursDate)
        out.writeString(fileSpecClass)
        out.writeString(fileType)
        out.writeInt(bitrate)
        out.writeLong(fileSize)
        out.writeString(storeName)
        out.writeString(storeIdentifier)
        out.writeString(downloadLinkApiUrl)
    }

    /**
     * 0 tells Android that no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int = 0
}
