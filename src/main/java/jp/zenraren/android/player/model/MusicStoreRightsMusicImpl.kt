/*
 * Holds one purchased-rights track from the music store, with reading fields beside the title,
 * artist and album, and writes it to and reads it from an Android Parcel. writeToParcel and the
 * CREATOR's createFromParcel form a pair that must visit the same twenty-six fields in the same
 * order with matching types: longs, ints, strings, one string list and three booleans coded as
 * ints. A mismatch shifts every later read, so each field change has to be made in both methods at
 * the same position.
 */
package jp.zenraren.android.player.model

import android.os.Parcel
import android.os.Parcelable

/**
 * describeContents and writeToParcel are marked override although Parcelable is not listed here,
 * so they are declared by a supertype among RightsMusic and MusicStore.
 */
data class MusicStoreRightsMusicImpl(
    override val trackId: Long,
    override val title: String,
    override val titleReading: String,
    override val artistId: Long,
    override val artistName: String,
    override val artistReading: String,
    override val albumId: Long,
    override val albumTitle: String,
    val albumReading: String,
    override val contentUri: String,
    override val imageUrl: String,
    override val trackNo: Int,
    override val discNo: Int,
    override val durationMs: Long,
    override val rightsNum: String,
    val trackType: String,
    val rightsIdType: String,
    val productType: String,
    override val productTypeKana: String,
    override val albumArtist: String,
    override val bitrate: Long,
    override val fileSize: Long,
    val qualityList: List<String>,
    override val isRingtone: Boolean,
    override val isHires: Boolean,
    val isForwardLocked: Boolean,
): RightsMusic, MusicStore {
    override val isAvailable get() = isForwardLocked

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MusicStoreRightsMusicImpl> = object : Parcelable.Creator<MusicStoreRightsMusicImpl> {
            // Order must match writeToParcel exactly; for example, trackNo and discNo are adjacent
            // ints, so swapping them in only one method would not fail but would silently exchange
            // the two values. Each !! throws if a null string or list is read.
            override fun createFromParcel(parcel: Parcel) = MusicStoreRightsMusicImpl(
                trackId = parcel.readLong(),
                title = parcel.readString()!!,
                titleReading = parcel.readString()!!,
                artistId = parcel.readLong(),
                artistName = parcel.readString()!!,
                artistReading = parcel.readString()!!,
                albumId = parcel.readLong(),
                albumTitle = parcel.readString()!!,
                albumReading = parcel.readString()!!,
                contentUri = parcel.readString()!!,
                imageUrl = parcel.readString()!!,
                trackNo = parcel.readInt(),
                discNo = parcel.readInt(),
                durationMs = parcel.readLong(),
                rightsNum = parcel.readString()!!,
                trackType = parcel.readString()!!,
                rightsIdType = parcel.readString()!!,
                productType = parcel.readString()!!,
                productTypeKana = parcel.readString()!!,
                albumArtist = parcel.readString()!!,
                bitrate = parcel.readLong(),
                fileSize = parcel.readLong(),
                qualityList = parcel.createStringArrayList()!!,
                isRingtone = parcel.readInt() != 0,
                isHires = parcel.readInt() != 0,
                isForwardLocked = parcel.readInt() != 0,
            )

            // Returns an array of the requested size filled with nulls for the framework to
            // populate; a size of 0 gives an empty array.
            override fun newArray(size: Int) = arrayOfNulls<MusicStoreRightsMusicImpl>(size)
        }
    }

    /**
     * 0 states that the flattened data holds no file descriptors.
     */
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeLong(trackId)
            writeString(title)
            writeString(titleReading)
            writeLong(artistId)
            writeString(artistName)
            writeString(artistReading)
            writeLong(albumId)
            writeString(albumTitle)
            writeString(albumReading)
            writeString(contentUri)
            writeString(imageUrl)
            writeInt(trackNo)
            writeInt(discNo)
            writeLong(durationMs)
            writeString(rightsNum)
            writeString(trackType)
            writeString(rightsIdType)
            writeString(productType)
            writeString(productTypeKana)
            writeString(albumArtist)
            writeLong(bitrate)
            writeLong(fileSize)
            // writeStringList writes the element count and then each string, which
            // createStringArrayList reads back as a new list.
            writeStringList(qualityList)
            writeInt(if (isRingtone) 1 else 0)
            writeInt(if (isHires) 1 else 0)
            // Each Boolean is written as 1 or 0, and createFromParcel treats any nonzero Int as
            // true.
            writeInt(if (isForwardLocked) 1 else 0)
        }
    }
}
