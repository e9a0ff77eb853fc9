/*
 * Carries a store video track's metadata and download rights, and flattens it into an Android
 * Parcel and back. writeToParcel writes each field in constructor order, and
 * CREATOR.createFromParcel reads them back in exactly that order with matching types, so the two
 * must always change together. The class fills the RightsVideo and MusicStore contracts, and
 * isAvailable is its only member that is derived rather than stored.
 */
package jp.zenraren.android.player.model

import android.os.Parcel
import android.os.Parcelable

data class MusicStoreRightsVideoImpl (
    override val trackId: Long,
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
    val trackType: String,
    val rightsIdType: String,
    val productType: String,
    override val productTypeKana: String,
    override val fileSize: Long,
    val bitrate: Int,
    val qualityList: List<String>,
    val isForwardLocked: Boolean,
    override val downloadLinkApiUrl: String,
) : RightsVideo, MusicStore {

    /**
     * Mirrors isForwardLocked: it is true exactly when that flag is true, and no other field is
     * consulted.
     */
    override val isAvailable: Boolean
        get() = isForwardLocked

    /**
     * Returns 0, declaring that no file descriptors are among the parcelled fields.
     */
    override fun describeContents(): Int = 0

    /**
     * Field order here is the wire format. Moving, adding or dropping a write shifts every later
     * read in createFromParcel, which then yields wrong values or a crash.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(trackId)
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
        out.writeString(trackType)
        out.writeString(rightsIdType)
        out.writeString(productType)
        out.writeString(productTypeKana)
        out.writeLong(fileSize)
        out.writeInt(bitrate)
        // Paired with createStringArrayList on read, so the restored list is an ArrayList of the
        // same strings in the same order.
        out.writeStringList(qualityList)
        // The flag travels as an int, 1 for true and 0 for false, and the reader treats any
        // nonzero value as true.
        out.writeInt(if (isForwardLocked) 1 else 0)
        out.writeString(downloadLinkApiUrl)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<MusicStoreRightsVideoImpl> = object :
            Parcelable.Creator<MusicStoreRightsVideoImpl> {

            override fun createFromParcel(parcel: Parcel): MusicStoreRightsVideoImpl {
                // Each String field here is non-null, so every !! turns a null string read from
                // the parcel into a NullPointerException.
                return MusicStoreRightsVideoImpl(
                    trackId = parcel.readLong(),
                    title = parcel.readString()!!,
                    titleReading = parcel.readString()!!,
                    artistId = parcel.readLong(),
                    artistName = parcel.readString()!!,
                    artistReading = parcel.readString()!!,
                    albumId = parcel.readLong(),
                    albumTitle = parcel.readString()!!,
                    albumReading = parcel.readString()!!,
                    albumArtist = parcel.readString()!!,
                    contentUri = parcel.readString()!!,
                    thumbnail = parcel.readString()!!,
                    trackNo = parcel.readInt(),
                    discNo = parcel.readInt(),
                    durationMs = parcel.readLong(),
                    rightsNum = parcel.readString()!!,
                    trackType = parcel.readString()!!,
                    rightsIdType = parcel.readString()!!,
                    productType = parcel.readString()!!,
                    productTypeKana = parcel.readString()!!,
                    fileSize = parcel.readLong(),
                    bitrate = parcel.readInt(),
                    qualityList = parcel.createStringArrayList()!!,
                    isForwardLocked = parcel.readInt() != 0,
                    downloadLinkApiUrl = parcel.readString()!!,
                )
            }

            // Gives a null-filled array of the requested length, as Parcelable array creation
            // expects.
            override fun newArray(size: Int): Array<MusicStoreRightsVideoImpl?> = arrayOfNulls(size)
        }
    }
}
