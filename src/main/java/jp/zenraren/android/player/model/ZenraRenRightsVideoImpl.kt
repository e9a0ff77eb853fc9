/*
 * Holds one video track's metadata, rights fields and status and download URLs, and lets it cross
 * Android Parcel boundaries. writeToParcel appends the constructor properties in a fixed sequence,
 * and CREATOR.createFromParcel reads them back in that same sequence. Its property order differs
 * from the music type's, so the two formats cannot be mixed. isAvailable is derived from
 * isDownloadable and is not stored.
 */
package jp.zenraren.android.player.model

import android.os.Parcel
import android.os.Parcelable

data class ZenraRenRightsVideoImpl(
  override val trackId : Long,
  override val title : String,
  override val titleReading : String,
  override val artistId : Long,
  override val artistName : String,
  override val artistReading : String,
  override val albumId : Long,
  override val albumTitle : String,
  override val albumReading : String,
  override val albumArtist : String,
  override val contentUri : String,
  val statusUpdateUrl : String,
  override val thumbnail : String,
  override val trackNo : Int,
  override val discNo : Int,
  override val durationMs : Long,
  override val rightsNum : String,
  val trackType : String,
  val isForwardLocked : Boolean,
  val productType : String,
  override val productTypeKana : String,
  override val fileSize : Long,
  val bitrate : Int,
  val qualityList : List<String>,
  val isDownloadable : Boolean,
  override val downloadLinkApiUrl : String
) : RightsVideo, ZenraRen, Parcelable {
  /**
   * This is not parceled; after a round trip it follows the restored isDownloadable.
   */
  override val isAvailable: Boolean
    get() = isDownloadable

  override fun describeContents() = 0

  /**
   * The reader depends on this exact order; for example, albumArtist must stay right after
   * albumReading and downloadLinkApiUrl last.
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
    out.writeString(statusUpdateUrl)
    out.writeString(thumbnail)
    out.writeInt(trackNo)
    out.writeInt(discNo)
    out.writeLong(durationMs)
    out.writeString(rightsNum)
    out.writeString(trackType)
    out.writeInt(if (isForwardLocked) 1 else 0)
    out.writeString(productType)
    out.writeString(productTypeKana)
    out.writeLong(fileSize)
    // bitrate is an Int here, so it is written with writeInt and read with readInt, unlike a Long
    // bitrate.
    out.writeInt(bitrate)
    // The list is written as a size followed by each string, and createStringArrayList reads it
    // back the same way.
    out.writeStringList(qualityList)
    out.writeInt(if (isDownloadable) 1 else 0)
    out.writeString(downloadLinkApiUrl)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<ZenraRenRightsVideoImpl> = object : Parcelable.Creator<ZenraRenRightsVideoImpl> {
      override fun createFromParcel(parcel: Parcel): ZenraRenRightsVideoImpl {
        // The reads are made inline, which works only because Kotlin evaluates arguments in the
        // order written and these named arguments follow the write order; reordering them would
        // misread every later field.
        return ZenraRenRightsVideoImpl(
          trackId               = parcel.readLong(),
          title                 = parcel.readString()!!,
          titleReading          = parcel.readString()!!,
          artistId              = parcel.readLong(),
          artistName            = parcel.readString()!!,
          artistReading         = parcel.readString()!!,
          albumId               = parcel.readLong(),
          albumTitle            = parcel.readString()!!,
          albumReading          = parcel.readString()!!,
          albumArtist           = parcel.readString()!!,
          contentUri            = parcel.readString()!!,
          statusUpdateUrl       = parcel.readString()!!,
          thumbnail             = parcel.readString()!!,
          trackNo               = parcel.readInt(),
          discNo                = parcel.readInt(),
          durationMs            = parcel.readLong(),
          rightsNum             = parcel.readString()!!,
          trackType             = parcel.readString()!!,
          isForwardLocked       = parcel.readInt() != 0,
          productType           = parcel.readString()!!,
          productTypeKana       = parcel.readString()!!,
          fileSize              = parcel.readLong(),
          bitrate               = parcel.readInt(),
          qualityList           = parcel.createStringArrayList()!!,
          isDownloadable        = parcel.readInt() != 0,
          downloadLinkApiUrl    = parcel.readString()!!
        )
      }

      // Entries start as null for the framework to fill.
      override fun newArray(size: Int): Array<ZenraRenRightsVideoImpl?> = arrayOfNulls(size)
    }
  }
}
