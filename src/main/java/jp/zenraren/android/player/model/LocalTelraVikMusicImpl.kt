/*
 * Holds one local track's metadata as an immutable value that can be carried two ways:
 * kotlinx.serialization encodes it under the type name local_forward_lock_music, and Android's
 * Parcel support writes it out field by field. Because a Parcel carries no field names,
 * writeToParcel and CREATOR.createFromParcel must handle the same fields in the same order and
 * with the same types, so any new constructor property has to be added to both.
 */
package jp.zenraren.android.player.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The SerialName value is recorded as the type discriminator in polymorphic serialization, so
 * renaming it stops previously encoded data from decoding as this class.
 */
@Serializable
@SerialName("local_forward_lock_music")
data class LocalTelraVikMusicImpl(
    override val cloudTrackId: String,
    override val title: String,
    override val titleReading: String,
    override val sortKey: String,
    override val artistId: Long,
    override val artistName: String,
    override val artistReading: String,
    override val artistSortKey: String,
    override val albumId: Long,
    override val albumTitle: String,
    override val albumReading: String,
    override val albumSortKey: String,
    override val rightsNum: String,
    override val contentUri: String,
    override val imageUrl: String,
    override val trackNo: Int,
    override val discNo: Int,
    override val durationMs: Long,
    override val fileSize: Long,
    override val bitrate: Long,
    override val albumArtist: String,
    override val isRingtone: Boolean,
    override val isHires: Boolean,
    override val addedDate: Long,
) : LocalForwardLockMusic, Parcelable {
    // Declared outside the constructor, so equals, hashCode, toString and parceling ignore them.
    override val msMediaId: Long = -1L

    override val msArtistId: Long = -1L

    override val msAlbumId: Long = -1L

    /**
     * Writes all 24 constructor values in declaration order; the three ms ids are not written, so
     * a copy read back from a Parcel gets them from their initializers.
     */
    override fun writeToParcel(
        parcel: Parcel,
        flags: Int,
    ) {
        parcel.writeString(cloudTrackId)
        parcel.writeString(title)
        parcel.writeString(titleReading)
        parcel.writeString(sortKey)
        parcel.writeLong(artistId)
        parcel.writeString(artistName)
        parcel.writeString(artistReading)
        parcel.writeString(artistSortKey)
        parcel.writeLong(albumId)
        parcel.writeString(albumTitle)
        parcel.writeString(albumReading)
        parcel.writeString(albumSortKey)
        parcel.writeString(rightsNum)
        parcel.writeString(contentUri)
        parcel.writeString(imageUrl)
        parcel.writeInt(trackNo)
        parcel.writeInt(discNo)
        parcel.writeLong(durationMs)
        parcel.writeLong(fileSize)
        parcel.writeLong(bitrate)
        parcel.writeString(albumArtist)
        // Booleans go in as ints, so true becomes 1 and false becomes 0; createFromParcel turns
        // any non-zero value back into true.
        parcel.writeInt(if (isRingtone) 1 else 0)
        parcel.writeInt(if (isHires) 1 else 0)
        parcel.writeLong(addedDate)
    }

    /**
     * Zero means the parceled data holds no file descriptors.
     */
    override fun describeContents() = 0

    companion object {
        /**
         * JvmField makes CREATOR a static field on the class, which is where Android's Parcelable
         * machinery looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<LocalTelraVikMusicImpl> =
            object : Parcelable.Creator<LocalTelraVikMusicImpl> {
                // Reads values back in exactly the order writeToParcel wrote them, because a
                // mismatch would shift every later field; each readString is forced non-null with
                // !!, so a null string in the Parcel throws here.
                override fun createFromParcel(parcel: Parcel) =
                    LocalTelraVikMusicImpl(
                        cloudTrackId = parcel.readString()!!,
                        title = parcel.readString()!!,
                        titleReading = parcel.readString()!!,
                        sortKey = parcel.readString()!!,
                        artistId = parcel.readLong(),
                        artistName = parcel.readString()!!,
                        artistReading = parcel.readString()!!,
                        artistSortKey = parcel.readString()!!,
                        albumId = parcel.readLong(),
                        albumTitle = parcel.readString()!!,
                        albumReading = parcel.readString()!!,
                        albumSortKey = parcel.readString()!!,
                        rightsNum = parcel.readString()!!,
                        contentUri = parcel.readString()!!,
                        imageUrl = parcel.readString()!!,
                        trackNo = parcel.readInt(),
                        discNo = parcel.readInt(),
                        durationMs = parcel.readLong(),
                        fileSize = parcel.readLong(),
                        bitrate = parcel.readLong(),
                        albumArtist = parcel.readString()!!,
                        isRingtone = parcel.readInt() != 0,
                        isHires = parcel.readInt() != 0,
                        addedDate = parcel.readLong(),
                    )

                // Supplies null-filled typed arrays for reading arrays of this Parcelable.
                override fun newArray(size: Int) = arrayOfNulls<LocalTelraVikMusicImpl>(size)
            }
    }
}
