/*
 * Holds one album's rights record as an immutable value that can be encoded with
 * kotlinx.serialization or passed between Android components as a Parcel. writeToParcel writes the
 * fields in a fixed order and CREATOR reads them back in that same order, so the two sequences
 * must always change together. equals, hashCode and toString all cover the same fifteen
 * constructor fields. albumName and albumArtist only forward to albumTitle and artistName. EMPTY
 * is an instance with -1 ids, zero numbers and empty strings.
 */
package jp.zenraren.android.player.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

/**
 * The serialization plugin encodes every primary-constructor property, private ones included,
 * while the getter-only albumName and albumArtist have no backing field and are not encoded.
 */
@Serializable
class RecochokuRightsAlbumImpl(
    override val albumId: Long,
    override val albumTitle: String,
    private val artistId: Long,
    override val artistName: String,
    override val imageUrl: String,
    override val rightsNum: String,
    private val durationMs: Long,
    private val discCount: Int,
    override val trackCount: Int,
    private val productType: String,
    override val productTypeKana: String,
    private val salesDate: Long,
    override val rightsOccursDate: Long,
    private val category: String,
    val isForwardLocked: Boolean
) : RightsAlbum, Recochoku, Parcelable {

    /**
     * Exposes albumTitle under the RightsAlbum name, so both names always return the same text.
     */
    override val albumName: String
        get() = albumTitle
    override val albumArtist: String
        get() = artistName

    companion object {
        @JvmField
        val EMPTY = RecochokuRightsAlbumImpl(
            -1L, "", -1L, "", "", "", 0L, 0, 0, "", "", 0L, 0L, "", false
        )

        @JvmField
        val CREATOR = object : Parcelable.Creator<RecochokuRightsAlbumImpl> {
            // Each read must line up with the matching write in writeToParcel; one step out of
            // order shifts every later value into the wrong field. The final int becomes
            // isForwardLocked by a nonzero test.
            override fun createFromParcel(parcel: Parcel) =
                RecochokuRightsAlbumImpl(
                    parcel.readLong(),
                    parcel.readString()!!,
                    parcel.readLong(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readLong(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.readString()!!,
                    parcel.readInt() != 0
                )

            override fun newArray(size: Int) = arrayOfNulls<RecochokuRightsAlbumImpl>(size)
        }
    }

    /**
     * Zero tells Parcelable that the written data carries no file descriptors.
     */
    override fun describeContents() = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The type check also rejects null, so equals(null) returns false before any field is
        // read.
        if (other !is RecochokuRightsAlbumImpl) return false

        return albumId == other.albumId &&
                albumTitle == other.albumTitle &&
                artistId == other.artistId &&
                artistName == other.artistName &&
                imageUrl == other.imageUrl &&
                rightsNum == other.rightsNum &&
                durationMs == other.durationMs &&
                discCount == other.discCount &&
                trackCount == other.trackCount &&
                productType == other.productType &&
                productTypeKana == other.productTypeKana &&
                salesDate == other.salesDate &&
                rightsOccursDate == other.rightsOccursDate &&
                category == other.category &&
                isForwardLocked == other.isForwardLocked
    }

    /**
     * Folds exactly the fields that equals compares, so equal objects get equal hashes; Int
     * overflow wraps silently. Example: albumId 1 hashes to 1, and an albumTitle of "A" hashes to
     * 65, so result becomes 31 * 1 + 65 = 96 before the next field.
     */
    override fun hashCode(): Int {
        var result = albumId.hashCode()
        result = 31 * result + albumTitle.hashCode()
        result = 31 * result + artistId.hashCode()
        result = 31 * result + artistName.hashCode()
        result = 31 * result + imageUrl.hashCode()
        result = 31 * result + rightsNum.hashCode()
        result = 31 * result + durationMs.hashCode()
        result = 31 * result + discCount
        result = 31 * result + trackCount
        result = 31 * result + productType.hashCode()
        result = 31 * result + productTypeKana.hashCode()
        result = 31 * result + salesDate.hashCode()
        result = 31 * result + rightsOccursDate.hashCode()
        result = 31 * result + category.hashCode()
        // Booleans add 1 or 0, the same encoding the parcel uses.
        result = 31 * result + (if (isForwardLocked) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "RecochokuRightsAlbumImpl(" +
                "albumId=$albumId, " +
                "albumTitle=$albumTitle, " +
                "artistId=$artistId, " +
                "artistName=$artistName, " +
                "imageUrl=$imageUrl, " +
                "rightsNum=$rightsNum, " +
                "durationMs=$durationMs, " +
                "discCount=$discCount, " +
                "trackCount=$trackCount, " +
                "productType=$productType, " +
                "productTypeKana=$productTypeKana, " +
                "salesDate=$salesDate, " +
                "rightsOccursDate=$rightsOccursDate, " +
                "category=$category, " +
                "isForwardLocked=$isForwardLocked)"
    }

    override fun writeToParcel(out: Parcel, flag: Int) {
        out.writeLong(albumId)
        out.writeString(albumTitle)
        out.writeLong(artistId)
        out.writeString(artistName)
        out.writeString(imageUrl)
        out.writeString(rightsNum)
        out.writeLong(durationMs)
        out.writeInt(discCount)
        out.writeInt(trackCount)
        out.writeString(productType)
        out.writeString(productTypeKana)
        out.writeLong(salesDate)
        out.writeLong(rightsOccursDate)
        out.writeString(category)
        // The flag goes out as an int, 1 or 0, because createFromParcel rebuilds it with readInt()
        // != 0.
        out.writeInt(if (isForwardLocked) 1 else 0)
    }
}
