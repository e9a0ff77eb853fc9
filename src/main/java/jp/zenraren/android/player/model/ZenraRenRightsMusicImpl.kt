/*
 * Holds one music track's metadata and rights fields and lets it cross Android Parcel boundaries.
 * writeToParcel appends the constructor properties to the Parcel in a fixed sequence, and
 * CREATOR.createFromParcel reads them back in that same sequence to build a new instance. Because
 * of this, both methods must be changed together whenever a property is added, removed or
 * reordered. isAvailable is derived from isDownloadable and is not stored.
 */
package jp.zenraren.android.player.model

import android.os.Parcel
import android.os.Parcelable

data class ZenraRenRightsMusicImpl(
  override val trackId : Long,
  override val title : String,
  override val titleReading : String,
  override val artistId : Long,
  override val artistName : String,
  override val artistReading : String,
  override val albumId : Long,
  override val albumTitle : String,
  val albumReading : String,
  override val contentUri : String,
  override val imageUrl : String,
  override val trackNo : Int,
  override val discNo : Int,
  override val durationMs : Long,
  override val rightsNum : String,
  val trackType : String,
  override val isHires : Boolean,
  val isForwardLocked : Boolean,
  val productType : String,
  override val productTypeKana : String,
  override val albumArtist : String,
  override val bitrate : Long,
  val onetimeUrl : String,
  override val fileSize : Long,
  val qualityList : List<String>,
  val isDownloadable : Boolean
) : RightsMusic, ZenraRen, Parcelable {
  /**
   * This is not a constructor property, so it is neither parceled nor part of the data class
   * equals; after a round trip it follows the restored isDownloadable.
   */
  override val isAvailable: Boolean
    get() = isDownloadable

  /**
   * Zero means no special contents, such as file descriptors, are flagged.
   */
  override fun describeContents() = 0

  /**
   * A Parcel keeps values by position only, so this sequence is the format: for example, trackId
   * is the first Long and isDownloadable the final Int.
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
    // Booleans travel as an Int of 1 or 0; the reader treats any nonzero value as true.
    out.writeInt(if (isHires) 1 else 0)
    out.writeInt(if (isForwardLocked) 1 else 0)
    out.writeString(productType)
    out.writeString(productTypeKana)
    out.writeString(albumArtist)
    out.writeLong(bitrate)
    out.writeString(onetimeUrl)
    out.writeLong(fileSize)
    out.writeStringList(qualityList)
    out.writeInt(if (isDownloadable) 1 else 0)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<ZenraRenRightsMusicImpl> = object : Parcelable.Creator<ZenraRenRightsMusicImpl> {
      override fun createFromParcel(parcel: Parcel): ZenraRenRightsMusicImpl {
        // Values are read into locals first because the named arguments below follow a different
        // order, and Kotlin evaluates arguments in the order written; reading inline there would
        // take trackNo from trackId's slot.
        val trackId           = parcel.readLong()
        // If this slot holds a null string, !! throws NullPointerException instead of letting null
        // reach a non-null property.
        val title             = parcel.readString()!!
        val titleReading      = parcel.readString()!!
        val artistId          = parcel.readLong()
        val artistName        = parcel.readString()!!
        val artistReading     = parcel.readString()!!
        val albumId           = parcel.readLong()
        val albumTitle        = parcel.readString()!!
        val albumReading      = parcel.readString()!!
        val contentUri        = parcel.readString()!!
        val imageUrl          = parcel.readString()!!
        val trackNo           = parcel.readInt()
        val discNo            = parcel.readInt()
        val durationMs        = parcel.readLong()
        val rightsNum         = parcel.readString()!!
        val trackType         = parcel.readString()!!
        val isHires           = parcel.readInt() != 0
        val isForwardLocked   = parcel.readInt() != 0
        val productType       = parcel.readString()!!
        val productTypeKana   = parcel.readString()!!
        val albumArtist       = parcel.readString()!!
        val bitrate           = parcel.readLong()
        val onetimeUrl        = parcel.readString()!!
        val fileSize          = parcel.readLong()
        val qualityList       = parcel.createStringArrayList()!!
        val isDownloadable    = parcel.readInt() != 0

        return ZenraRenRightsMusicImpl(
          trackNo         = trackNo,
          discNo          = discNo,
          trackId         = trackId,
          artistId        = artistId,
          albumId         = albumId,
          durationMs      = durationMs,
          bitrate         = bitrate,
          fileSize        = fileSize,
          title           = title,
          titleReading    = titleReading,
          artistName      = artistName,
          artistReading   = artistReading,
          albumTitle      = albumTitle,
          albumReading    = albumReading,
          contentUri      = contentUri,
          imageUrl        = imageUrl,
          rightsNum       = rightsNum,
          trackType       = trackType,
          productType     = productType,
          productTypeKana = productTypeKana,
          albumArtist     = albumArtist,
          onetimeUrl      = onetimeUrl,
          qualityList     = qualityList,
          isHires         = isHires,
          isForwardLocked = isForwardLocked,
          isDownloadable  = isDownloadable
        )
      }

      // The framework uses this for arrays of this type; every entry starts as null.
      override fun newArray(size: Int): Array<out ZenraRenRightsMusicImpl?> = arrayOfNulls(size)
    }
  }
}
