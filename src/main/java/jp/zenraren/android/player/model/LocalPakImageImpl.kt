/*
 * Holds one image item from a pak, carrying its own pak, artist and album metadata alongside
 * content and thumbnail URIs, two Long timestamps and a savable flag. Instances cross component
 * boundaries through an Android Parcel: writeToParcel writes all twenty-six fields in constructor
 * order and the Parcel constructor reads them back in that same order. A field added to or moved
 * in one of them must be changed identically in the other. Five string fields are nullable and
 * carry null through writeString and readString, while every other string is unwrapped with !! on
 * the way in. equals and hashCode both walk every field, so equal objects always get equal hashes.
 */
package jp.zenraren.android.player.model

import android.os.Parcel
import android.os.Parcelable

class LocalPakImageImpl(
    val cloudTrackId: Long,
    val rightsNumber: String,
    override val pakId: String,
    val pakName: String?,
    val pakReading: String?,
    val pakSortKey: String?,
    val pakImageUri: String?,
    override val title: String,
    override val titleReading: String,
    override val sortKey: String,
    val artistId: String?,
    override val artistName: String,
    override val artistReading: String,
    override val albumId: Long,
    override val albumName: String,
    override val albumReading: String,
    val albumSortKey: String,
    val albumImageUri: String,
    val albumArtist: String,
    val msMediaId: Long,
    override val contentType: Image.ImageType,
    override val contentUri: String,
    val thumbnailUri: String,
    val addedDate: Long,
    val updateDate: Long,
    val isSavableToDevice: Boolean
) : LocalImage, LocalPak {

    /**
     * 0 means the parcel contents include no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each Long, String and Int read must line up one for one with the matching write in
     * writeToParcel, because one read out of place shifts every later field. Only pakName,
     * pakReading, pakSortKey, pakImageUri and artistId accept null here. A null for any other
     * string throws NullPointerException, and an ImageType name that valueOf does not know throws
     * IllegalArgumentException.
     */
    constructor(parcel: Parcel) : this(
        cloudTrackId = parcel.readLong(),
        rightsNumber = parcel.readString()!!,
        pakId = parcel.readString()!!,
        pakName = parcel.readString(),
        pakReading = parcel.readString(),
        pakSortKey = parcel.readString(),
        pakImageUri = parcel.readString(),
        title = parcel.readString()!!,
        titleReading = parcel.readString()!!,
        sortKey = parcel.readString()!!,
        artistId = parcel.readString(),
        artistName = parcel.readString()!!,
        artistReading = parcel.readString()!!,
        albumId = parcel.readLong(),
        albumName = parcel.readString()!!,
        albumReading = parcel.readString()!!,
        albumSortKey = parcel.readString()!!,
        albumImageUri = parcel.readString()!!,
        albumArtist = parcel.readString()!!,
        msMediaId = parcel.readLong(),
        contentType = Image.ImageType.valueOf(parcel.readString()!!),
        contentUri = parcel.readString()!!,
        thumbnailUri = parcel.readString()!!,
        addedDate = parcel.readLong(),
        updateDate = parcel.readLong(),
        isSavableToDevice = parcel.readInt() != 0
    )

    /**
     * contentType is written by name, so the constructor's valueOf depends on the ImageType entry
     * names and not on their order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(cloudTrackId)
        out.writeString(rightsNumber)
        out.writeString(pakId)
        out.writeString(pakName)
        out.writeString(pakReading)
        out.writeString(pakSortKey)
        out.writeString(pakImageUri)
        out.writeString(title)
        out.writeString(titleReading)
        out.writeString(sortKey)
        out.writeString(artistId)
        out.writeString(artistName)
        out.writeString(artistReading)
        out.writeLong(albumId)
        out.writeString(albumName)
        out.writeString(albumReading)
        out.writeString(albumSortKey)
        out.writeString(albumImageUri)
        out.writeString(albumArtist)
        out.writeLong(msMediaId)
        out.writeString(contentType.name)
        out.writeString(contentUri)
        out.writeString(thumbnailUri)
        out.writeLong(addedDate)
        out.writeLong(updateDate)
        // The flag is stored as Int 1 or 0, and the constructor reads it back with != 0, so any
        // nonzero Int becomes true.
        out.writeInt(if (isSavableToDevice) 1 else 0)
    }

    /**
     * Compares all twenty-six fields. The nullable strings use Kotlin's null-safe !=, so two nulls
     * count as equal and null never equals a non-null value.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LocalPakImageImpl) return false

        if (cloudTrackId != other.cloudTrackId) return false
        if (rightsNumber != other.rightsNumber) return false
        if (pakId != other.pakId) return false
        if (pakName != other.pakName) return false
        if (pakReading != other.pakReading) return false
        if (pakSortKey != other.pakSortKey) return false
        if (pakImageUri != other.pakImageUri) return false
        if (title != other.title) return false
        if (titleReading != other.titleReading) return false
        if (sortKey != other.sortKey) return false
        if (artistId != other.artistId) return false
        if (artistName != other.artistName) return false
        if (artistReading != other.artistReading) return false
        if (albumId != other.albumId) return false
        if (albumName != other.albumName) return false
        if (albumReading != other.albumReading) return false
        if (albumSortKey != other.albumSortKey) return false
        if (albumImageUri != other.albumImageUri) return false
        if (albumArtist != other.albumArtist) return false
        if (msMediaId != other.msMediaId) return false
        if (contentType != other.contentType) return false
        if (contentUri != other.contentUri) return false
        if (thumbnailUri != other.thumbnailUri) return false
        if (addedDate != other.addedDate) return false
        if (updateDate != other.updateDate) return false
        if (isSavableToDevice != other.isSavableToDevice) return false

        return true
    }

    /**
     * Uses the same 31-multiplier fold in the same field order as equals. For example, with
     * cloudTrackId hashing to h and rightsNumber to r, the value after the second step is 31*h +
     * r, and each later field repeats this with Int overflow simply wrapping.
     */
    override fun hashCode(): Int {
        var result = cloudTrackId.hashCode()
        result = 31 * result + rightsNumber.hashCode()
        result = 31 * result + pakId.hashCode()
        // hashCode on a nullable String resolves to Kotlin's Any?.hashCode extension, which
        // returns 0 for null, so the five nullable fields never throw here.
        result = 31 * result + pakName.hashCode()
        result = 31 * result + pakReading.hashCode()
        result = 31 * result + pakSortKey.hashCode()
        result = 31 * result + pakImageUri.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + titleReading.hashCode()
        result = 31 * result + sortKey.hashCode()
        result = 31 * result + artistId.hashCode()
        result = 31 * result + artistName.hashCode()
        result = 31 * result + artistReading.hashCode()
        result = 31 * result + albumId.hashCode()
        result = 31 * result + albumName.hashCode()
        result = 31 * result + albumReading.hashCode()
        result = 31 * result + albumSortKey.hashCode()
        result = 31 * result + albumImageUri.hashCode()
        result = 31 * result + albumArtist.hashCode()
        result = 31 * result + msMediaId.hashCode()
        result = 31 * result + contentType.hashCode()
        result = 31 * result + contentUri.hashCode()
        result = 31 * result + thumbnailUri.hashCode()
        result = 31 * result + addedDate.hashCode()
        result = 31 * result + updateDate.hashCode()
        // Adds 1 for true and 0 for false, the same encoding the parcel uses.
        result = 31 * result + (if (isSavableToDevice) 1 else 0)
        return result
    }

    /**
     * Prints each nullable field as the text null when it is unset.
     */
    override fun toString(): String {
        return "LocalPakImageImpl(cloudTrackId=$cloudTrackId, rightsNumber=$rightsNumber, pakId=$pakId, pakName=$pakName, pakReading=$pakReading, pakSortKey=$pakSortKey, pakImageUri=$pakImageUri, title=$title, titleReading=$titleReading, sortKey=$sortKey, artistId=$artistId, artistName=$artistName, artistReading=$artistReading, albumId=$albumId, albumName=$albumName, albumReading=$albumReading, albumSortKey=$albumSortKey, albumImageUri=$albumImageUri, albumArtist=$albumArtist, msMediaId=$msMediaId, contentType=$contentType, contentUri=$contentUri, thumbnailUri=$thumbnailUri, addedDate=$addedDate, updateDate=$updateDate, isSavableToDevice=$isSavableToDevice)"
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LocalPakImageImpl> {
            override fun createFromParcel(parcel: Parcel): LocalPakImageImpl {
                return LocalPakImageImpl(parcel)
            }

            // Allocates a typed array for the framework whose slots all start out null.
            override fun newArray(size: Int): Array<LocalPakImageImpl?> {
                return arrayOfNulls(size)
            }
        }
    }
}
