/*
 * Holds one track's metadata (identifiers, titles and their readings, album and artist data,
 * content and image locations, sizes, quality labels and flags) as an immutable value that can be
 * compared, hashed, printed, serialized with kotlinx.serialization and passed through Android
 * Parcels. equals, hashCode and toString all walk the same 26 constructor properties, so two
 * instances built from the same values behave as one key in sets and maps. Parcel transport is a
 * pair: writeToParcel writes the fields in one fixed order and CREATOR.createFromParcel reads them
 * back in that same order, so the two lists must change together.
 */
package jp.zenraren.android.player.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

/**
 * The kotlinx serializer is generated from the primary constructor's properties, so every
 * constructor parameter, including the ones that override nothing, takes part in serialized form.
 */
@Serializable
class RecochokuRightsMusicImpl(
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
    val isForwardLocked: Boolean
) : RightsMusic, Recochoku {

    /**
     * Returns 0 because nothing written to the Parcel is a file descriptor.
     */
    override fun describeContents(): Int = 0

    /**
     * Two instances are equal only when all 26 properties match; qualityList is compared with List
     * equality, so order and each element count.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // A type check against this class alone; since the class is final by default, no subclass
        // can break symmetry.
        if (other !is RecochokuRightsMusicImpl) {
            return false
        }
        // Any single differing field makes the objects unequal, so this short-circuits at the
        // first mismatch in declaration order.
        if (this.trackId != other.trackId ||
            this.title != other.title ||
            this.titleReading != other.titleReading ||
            this.artistId != other.artistId ||
            this.artistName != other.artistName ||
            this.artistReading != other.artistReading ||
            this.albumId != other.albumId ||
            this.albumTitle != other.albumTitle ||
            this.albumReading != other.albumReading ||
            this.contentUri != other.contentUri ||
            this.imageUrl != other.imageUrl ||
            this.trackNo != other.trackNo ||
            this.discNo != other.discNo ||
            this.durationMs != other.durationMs ||
            this.rightsNum != other.rightsNum ||
            this.trackType != other.trackType ||
            this.rightsIdType != other.rightsIdType ||
            this.productType != other.productType ||
            this.productTypeKana != other.productTypeKana ||
            this.albumArtist != other.albumArtist ||
            this.bitrate != other.bitrate ||
            this.fileSize != other.fileSize ||
            this.qualityList != other.qualityList ||
            this.isRingtone != other.isRingtone ||
            this.isHires != other.isHires ||
            this.isForwardLocked != other.isForwardLocked
        ) {
            return false
        }
        return true
    }

    /**
     * Folds the same fields that equals compares with the usual 31 multiplier, which keeps equal
     * objects at equal hashes; Int overflow simply wraps. For example trackId 5 gives 5, then 31 *
     * 5 + title.hashCode().
     */
    override fun hashCode(): Int {
        var result = trackId.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + titleReading.hashCode()
        result = 31 * result + artistId.hashCode()
        result = 31 * result + artistName.hashCode()
        result = 31 * result + artistReading.hashCode()
        result = 31 * result + albumId.hashCode()
        result = 31 * result + albumTitle.hashCode()
        result = 31 * result + albumReading.hashCode()
        result = 31 * result + contentUri.hashCode()
        result = 31 * result + imageUrl.hashCode()
        // Int fields are added as they are, since an Int is its own hash.
        result = 31 * result + trackNo
        result = 31 * result + discNo
        result = 31 * result + durationMs.hashCode()
        result = 31 * result + rightsNum.hashCode()
        result = 31 * result + trackType.hashCode()
        result = 31 * result + rightsIdType.hashCode()
        result = 31 * result + productType.hashCode()
        result = 31 * result + productTypeKana.hashCode()
        result = 31 * result + albumArtist.hashCode()
        result = 31 * result + bitrate.hashCode()
        result = 31 * result + fileSize.hashCode()
        result = 31 * result + qualityList.hashCode()
        // Booleans contribute 1 or 0, matching how they are stored in the Parcel.
        result = 31 * result + (if (isRingtone) 1 else 0)
        result = 31 * result + (if (isHires) 1 else 0)
        result = 31 * result + (if (isForwardLocked) 1 else 0)
        return result
    }

    /**
     * Lists every property by name in declaration order; qualityList prints through the list's own
     * toString.
     */
    override fun toString(): String {
        return "RecochokuRightsMusicImpl(" +
            "trackId=$trackId, " +
            "title=$title, " +
            "titleReading=$titleReading, " +
            "artistId=$artistId, " +
            "artistName=$artistName, " +
            "artistReading=$artistReading, " +
            "albumId=$albumId, " +
            "albumTitle=$albumTitle, " +
            "albumReading=$albumReading, " +
            "contentUri=$contentUri, " +
            "imageUrl=$imageUrl, " +
            "trackNo=$trackNo, " +
            "discNo=$discNo, " +
            "durationMs=$durationMs, " +
            "rightsNum=$rightsNum, " +
            "trackType=$trackType, " +
            "rightsIdType=$rightsIdType, " +
            "productType=$productType, " +
            "productTypeKana=$productTypeKana, " +
            "albumArtist=$albumArtist, " +
            "bitrate=$bitrate, " +
            "fileSize=$fileSize, " +
            "qualityList=$qualityList, " +
            "isRingtone=$isRingtone, " +
            "isHires=$isHires, " +
            "isForwardLocked=$isForwardLocked)"
    }

    /**
     * The write order here is the wire format. createFromParcel reads positionally with no field
     * tags, so inserting, removing or reordering a write without the matching read shifts every
     * later value. flags is not used.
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
        out.writeString(contentUri)
        out.writeString(imageUrl)
        out.writeInt(trackNo)
        out.writeInt(discNo)
        out.writeLong(durationMs)
        out.writeString(rightsNum)
        out.writeString(trackType)
        out.writeString(rightsIdType)
        out.writeString(productType)
        out.writeString(productTypeKana)
        out.writeString(albumArtist)
        out.writeLong(bitrate)
        out.writeLong(fileSize)
        // Written as a length-prefixed string list so createStringArrayList can rebuild it.
        out.writeStringList(qualityList)
        // Each Boolean is written as an Int: true becomes 1 and is read back as 1 != 0, which is
        // true.
        out.writeInt(if (isRingtone) 1 else 0)
        out.writeInt(if (isHires) 1 else 0)
        out.writeInt(if (isForwardLocked) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RecochokuRightsMusicImpl> {

            // Reads values in exactly the order writeToParcel wrote them. The !! on each string
            // and on the list throws NullPointerException if the Parcel holds null at that
            // position.
            override fun createFromParcel(input: Parcel): RecochokuRightsMusicImpl = RecochokuRightsMusicImpl(
                trackId = input.readLong(),
                title = input.readString()!!,
                titleReading = input.readString()!!,
                artistId = input.readLong(),
                artistName = input.readString()!!,
                artistReading = input.readString()!!,
                albumId = input.readLong(),
                albumTitle = input.readString()!!,
                albumReading = input.readString()!!,
                contentUri = input.readString()!!,
                imageUrl = input.readString()!!,
                trackNo = input.readInt(),
                discNo = input.readInt(),
                durationMs = input.readLong(),
                rightsNum = input.readString()!!,
                trackType = input.readString()!!,
                rightsIdType = input.readString()!!,
                productType = input.readString()!!,
                productTypeKana = input.readString()!!,
                albumArtist = input.readString()!!,
                bitrate = input.readLong(),
                fileSize = input.readLong(),
                qualityList = input.createStringArrayList()!!,
                isRingtone = input.readInt() != 0,
                isHires = input.readInt() != 0,
                isForwardLocked = input.readInt() != 0
            )

            // Gives a typed array of the requested size with every slot null, for the framework to
            // fill when unparceling arrays.
            override fun newArray(size: Int): Array<RecochokuRightsMusicImpl?> = arrayOfNulls(size)
        }
    }
}
