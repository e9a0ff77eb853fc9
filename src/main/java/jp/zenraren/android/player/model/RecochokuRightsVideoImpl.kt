/*
 * Holds one track's metadata, with its rights and product fields, as an immutable value that can
 * travel both through kotlinx serialization and through Android Parcels. Equality, hashing and the
 * text form each cover all twenty-five constructor properties, so two instances match only when
 * every field matches. writeToParcel and Creator.createFromParcel must handle the fields in the
 * same order and with the same types, because a Parcel stores no field names. CREATOR in the
 * companion is where Android finds that Creator.
 */
package jp.zenraren.android.player.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

/**
 * The serializer is built from the constructor parameters, so downloadLinkApiUrl, the only one
 * with a default, may be missing from the input. The six properties without override can be
 * reached only through this class, not through RightsVideo or Recochoku.
 */
@Serializable
class RecochokuRightsVideoImpl(override val trackId: Long,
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
                               override val downloadLinkApiUrl: String = ""): RightsVideo, Recochoku {

    // Zero reports that the written contents hold no special objects such as file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // The class is final, so only another RecochokuRightsVideoImpl can match, even when some
        // other RightsVideo carries the same values.
        if (other !is RecochokuRightsVideoImpl) {
            return false
        }
        // qualityList compares element by element in order, so a list rebuilt as an ArrayList
        // after a Parcel round trip still equals the original.
        return trackId == other.trackId &&
            title == other.title &&
            titleReading == other.titleReading &&
            artistId == other.artistId &&
            artistName == other.artistName &&
            artistReading == other.artistReading &&
            albumId == other.albumId &&
            albumTitle == other.albumTitle &&
            albumReading == other.albumReading &&
            albumArtist == other.albumArtist &&
            contentUri == other.contentUri &&
            thumbnail == other.thumbnail &&
            trackNo == other.trackNo &&
            discNo == other.discNo &&
            durationMs == other.durationMs &&
            rightsNum == other.rightsNum &&
            trackType == other.trackType &&
            rightsIdType == other.rightsIdType &&
            productType == other.productType &&
            productTypeKana == other.productTypeKana &&
            fileSize == other.fileSize &&
            bitrate == other.bitrate &&
            qualityList == other.qualityList &&
            isForwardLocked == other.isForwardLocked &&
            downloadLinkApiUrl == other.downloadLinkApiUrl
    }


    // Folds each field in the same order as equals, multiplying the running value by 31 and
    // letting Int overflow wrap, so equal objects always hash alike. Example: trackId 5 hashes to
    // 5, and the next step gives 155 plus the title's hash.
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
        result = 31 * result + albumArtist.hashCode()
        result = 31 * result + contentUri.hashCode()
        result = 31 * result + thumbnail.hashCode()
        // Int fields are added as they are, because an Int is its own hash.
        result = 31 * result + trackNo
        result = 31 * result + discNo
        result = 31 * result + durationMs.hashCode()
        result = 31 * result + rightsNum.hashCode()
        result = 31 * result + trackType.hashCode()
        result = 31 * result + rightsIdType.hashCode()
        result = 31 * result + productType.hashCode()
        result = 31 * result + productTypeKana.hashCode()
        result = 31 * result + fileSize.hashCode()
        result = 31 * result + bitrate
        result = 31 * result + qualityList.hashCode()
        // booleans hash to 1 or 0
        result = 31 * result + (if (isForwardLocked) 1 else 0)
        result = 31 * result + downloadLinkApiUrl.hashCode()
        return result
    }

    override fun toString(): String {
        return "RecochokuRightsVideoImpl(trackId=$trackId, title=$title, titleReading=$titleReading, artistId=$artistId, artistName=$artistName, artistReading=$artistReading, albumId=$albumId, albumTitle=$albumTitle, albumReading=$albumReading, albumArtist=$albumArtist, contentUri=$contentUri, thumbnail=$thumbnail, trackNo=$trackNo, discNo=$discNo, durationMs=$durationMs, rightsNum=$rightsNum, trackType=$trackType, rightsIdType=$rightsIdType, productType=$productType, productTypeKana=$productTypeKana, fileSize=$fileSize, bitrate=$bitrate, qualityList=$qualityList, isForwardLocked=$isForwardLocked, downloadLinkApiUrl=$downloadLinkApiUrl)"
    }

    // Writes in constructor order. Longs, Strings and Ints keep their own types, qualityList is
    // written with its size first, and the Boolean goes out through writeInt as 1 or 0.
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
        out.writeStringList(qualityList)
        out.writeInt(if (isForwardLocked) 1 else 0)
        out.writeString(downloadLinkApiUrl)
    }

    // Rebuilds instances from a Parcel, and newArray lets Android size typed arrays when it
    // unparcels several at once.
    class Creator : Parcelable.Creator<RecochokuRightsVideoImpl> {

        override fun newArray(size: Int): Array<RecochokuRightsVideoImpl?> {
            return arrayOfNulls(size)
        }

        /**
         * Reads each value in the exact sequence that writeToParcel wrote it. The constructor
         * arguments are positional, so swapping two reads of the same type would still compile but
         * would mix up the fields. Any nonzero Int becomes true for isForwardLocked, and a null
         * string read throws at the !! operator.
         */
        override fun createFromParcel(parcel: Parcel): RecochokuRightsVideoImpl {
            return RecochokuRightsVideoImpl(
                parcel.readLong(),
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
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readInt(),
                parcel.createStringArrayList()!!,
                parcel.readInt() != 0,
                parcel.readString()!!
            )
        }
    }

    companion object  {
        @JvmField
        val CREATOR: Parcelable.Creator<RecochokuRightsVideoImpl> = Creator()
    }
}
