/*
 * Holds one on-device track's metadata and lets it travel two ways: as a kotlinx.serialization
 * value tagged "local_music", and as an Android Parcelable. writeToParcel writes the fields in a
 * fixed order, and CREATOR's createFromParcel reads them back in that same order, so the two lists
 * must always change together. Booleans are written to the parcel as ints.
 */
package jp.zenraren.android.player.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 端末内のローカル楽曲。
 */
@Serializable
@SerialName("local_music")
data class LocalMusicImpl(
    override val msMediaId: Long,
    override val title: String,
    override val titleReading: String,
    override val sortKey: String,
    override val msArtistId: Long,
    override val artistName: String,
    override val artistReading: String,
    override val artistSortKey: String?,
    override val msAlbumId: Long,
    override val albumTitle: String,
    override val albumReading: String,
    override val albumSortKey: String,
    override val contentUri: String,
    override val imageUrl: String,
    override val trackNo: Int,
    override val discNo: Int,
    override val durationMs: Long,
    override val fileSize: Long,
    override val bitrate: Long,
    override val albumArtist: String,
    /** シリアライズ時に省略された場合は空文字 */
    override val cloudTrackId: String = "",
    override val isRingtone: Boolean,
    override val isHires: Boolean,
    override val addedDate: Long,
) : LocalMusic, Parcelable {

    /**
     * The order of these writes is the parcel format. Any field that is added, removed or
     * reordered must be mirrored in createFromParcel, or every later field is read from the wrong
     * offset.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(msMediaId)
        out.writeString(title); out.writeString(titleReading); out.writeString(sortKey)
        out.writeLong(msArtistId)
        // artistSortKey is the only nullable property, and writeString accepts null, so a null
        // value round-trips as null.
        out.writeString(artistName); out.writeString(artistReading); out.writeString(artistSortKey)
        out.writeLong(msAlbumId); out.writeString(albumTitle)
        out.writeString(albumReading); out.writeString(albumSortKey)
        out.writeString(contentUri); out.writeString(imageUrl)
        out.writeInt(trackNo); out.writeInt(discNo); out.writeLong(durationMs)
        out.writeLong(fileSize); out.writeLong(bitrate)
        out.writeString(albumArtist); out.writeString(cloudTrackId)
        // true is written as 1 and false as 0. The reader treats any nonzero int as true.
        out.writeInt(if (isRingtone) 1 else 0)
        out.writeInt(if (isHires) 1 else 0)
        out.writeLong(addedDate)
    }

    /**
     * Returns 0 because every field is a primitive or a string, so none holds a file descriptor.
     */
    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LocalMusicImpl> {
            // Each non-null assertion on readString throws if the parcel holds null for that
            // field. Only artistSortKey is read without one.
            override fun createFromParcel(full: Parcel) = LocalMusicImpl(
                msMediaId = full.readLong(),
                title = full.readString()!!,
                titleReading = full.readString()!!,
                sortKey = full.readString()!!,
                msArtistId = full.readLong(),
                artistName = full.readString()!!,
                artistReading = full.readString()!!,
                artistSortKey = full.readString(),
                msAlbumId = full.readLong(),
                albumTitle = full.readString()!!,
                albumReading = full.readString()!!,
                albumSortKey = full.readString()!!,
                contentUri = full.readString()!!,
                imageUrl = full.readString()!!,
                trackNo = full.readInt(),
                discNo = full.readInt(),
                durationMs = full.readLong(),
                fileSize = full.readLong(),
                bitrate = full.readLong(),
                albumArtist = full.readString()!!,
                cloudTrackId = full.readString()!!,
                isRingtone = full.readInt() != 0,
                isHires = full.readInt() != 0,
                addedDate = full.readLong(),
            )
            // Returns an array of the given size with every slot set to null.
            override fun newArray(size: Int) = arrayOfNulls<LocalMusicImpl>(size)
        }
    }
}
