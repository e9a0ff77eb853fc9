/*
 * Holds one locally stored image and sends it across a Parcel. writeToParcel writes the properties
 * in constructor order, and CREATOR reads them back in that same order, turning contentType into
 * its enum name and back.
 */
package jp.zenraren.android.player.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Image whose type is stored as an Image.ImageType.
 */
data class LocalForwardLockImageImpl(
    val msMediaId: Long,
    val trackId: Long,
    val orderNumber: String,
    override val title: String,
    override val titleReading: String,
    override val sortKey: String,
    override val artistName: String,
    override val artistReading: String,
    override val contentType: Image.ImageType,
    override val contentUri: String,
) : LocalImage {

    /**
     * Returns artistReading, not artistName, so albumName and artistReading always report the same
     * text.
     */
    override val albumName: String
        get() = artistReading

    /**
     * Returns 0 because the parcel carries no file descriptors.
     */
    override fun describeContents(): Int = 0

    /**
     * Two longs then eight strings, matching the constructor order; contentType goes as its enum
     * constant name.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeLong(msMediaId)
        writeLong(trackId)
        writeString(orderNumber)
        writeString(title)
        writeString(titleReading)
        writeString(sortKey)
        writeString(artistName)
        writeString(artistReading)
        writeString(contentType.name)
        writeString(contentUri)
    }


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LocalForwardLockImageImpl> =
            object : Parcelable.Creator<LocalForwardLockImageImpl> {
                // Reads must follow the exact order that writeToParcel writes. Each !! holds for
                // data from writeToParcel, since every string it writes is a non-null property.
                // valueOf throws IllegalArgumentException for a name that is not an
                // Image.ImageType constant.
                override fun createFromParcel(parcel: Parcel): LocalForwardLockImageImpl {
                    return with(parcel) {
                        LocalForwardLockImageImpl(
                            readLong(),
                            readLong(),
                            readString()!!,
                            readString()!!,
                            readString()!!,
                            readString()!!,
                            readString()!!,
                            readString()!!,
                            Image.ImageType.valueOf(readString()!!),
                            readString()!!,
                        )
                    }
                }

                override fun newArray(size: Int): Array<LocalForwardLockImageImpl?> {
                    return arrayOfNulls(size)
                }
            }
    }

}
