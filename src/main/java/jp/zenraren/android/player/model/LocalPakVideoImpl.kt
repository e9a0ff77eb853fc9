/*
 * Holds one video track's metadata as an immutable data class that can travel two ways: through
 * kotlinx.serialization under the name local_pak_video, and through an Android Parcel via
 * writeToParcel and the CREATOR in the companion. The Parcel path is written by hand, so
 * writeToParcel and createFromParcel must list the 22 fields in the same order and with the same
 * types. A field added to the constructor has to be added to both, at the same position.
 */
package jp.zenraren.android.player.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * SerialName fixes the name kotlinx.serialization records for this class, for example as the type
 * discriminator when it is serialized polymorphically, so renaming the class does not change
 * serialized data.
 */
@Serializable
@SerialName("local_pak_video")
data class LocalPakVideoImpl(
    override val pakId: String,

    override val msMediaId: Long,

    override val trackId: Long,

    /**
     * トラックタイトル
     */
    override val title: String,

    /**
     * トラックタイトル読み仮名
     */
    override val titleReading: String,

    /**
     * アーティストId
     */
    override val artistId: Long,

    /**
     * アーティスト名
     */
    override val artistName: String,

    /**
     * アーティスト読み仮名
     */
    override val artistReading: String,

    /**
     * アーティストのソートキー
     */
    override val artistSortKey: String,

    /**
     * アルバムId
     */
    override val albumId: Long,

    /**
     * アルバムタイトル
     */
    override val albumTitle: String,

    /**
     * アルバム読み仮名
     */
    override val albumReading: String,

    /**
     * アルバムアーティスト名
     */
    override val albumArtist: String,

    /**
     * アルバムのソートキー
     */
    override val albumSortKey: String,

    /**
     * 権利番号
     */
    override val rightsNum: String,

    /**
     * コンテンツURI
     */
    override val contentUri: String,

    /**
     * サムネイル
     */
    override val thumbnail: String,

    /**
     * トラック No.
     */
    override val trackNo: Int,

    /**
     * ディスク No.
     */
    override val discNo: Int,

    /**
     * 再生時間(ミリ秒)
     */
    override val durationMs: Long,

    /**
     * ソートキー
     */
    override val sortKey: String,

    /**
     * データ容量
     */
    override val fileSize: Long,
): LocalForwardLockVideo, LocalPak {
    /**
     * Returns 0 because none of the written fields is a file descriptor.
     */
    override fun describeContents(): Int = 0

    /**
     * Writes every constructor property in declaration order: Strings with writeString, ids,
     * durationMs and fileSize with writeLong, and trackNo and discNo with writeInt. A Parcel
     * carries no field names, so reordering a write or changing its type here without doing the
     * same in createFromParcel shifts every later read. The flags argument is not used.
     */
    override fun writeToParcel(
        out: Parcel,
        flags: Int,
    ) {
        out.writeString(pakId)
        out.writeLong(msMediaId)
        out.writeLong(trackId)
        out.writeString(title)
        out.writeString(titleReading)
        out.writeLong(artistId)
        out.writeString(artistName)
        out.writeString(artistReading)
        out.writeString(artistSortKey)
        out.writeLong(albumId)
        out.writeString(albumTitle)
        out.writeString(albumReading)
        out.writeString(albumArtist)
        out.writeString(albumSortKey)
        out.writeString(rightsNum)
        out.writeString(contentUri)
        out.writeString(thumbnail)
        out.writeInt(trackNo)
        out.writeInt(discNo)
        out.writeLong(durationMs)
        out.writeString(sortKey)
        out.writeLong(fileSize)
    }

    companion object {
         /**
          * JvmField exposes CREATOR as a static field, which is where Android looks for it when
          * rebuilding Parcelable objects from a Parcel.
          */
         @JvmField
         val CREATOR: Parcelable.Creator<LocalPakVideoImpl> =
             object : Parcelable.Creator<LocalPakVideoImpl> {
                 // Reads the values back by position straight into the constructor. Each
                 // readString is asserted non-null with !!, which holds for parcels written by
                 // writeToParcel because every String property is non-null; a parcel carrying a
                 // null string in one of those slots throws NullPointerException.
                 override fun createFromParcel(input: Parcel) =
                     LocalPakVideoImpl(
                         input.readString()!!,
                         input.readLong(),
                         input.readLong(),
                         input.readString()!!,
                         input.readString()!!,
                         input.readLong(),
                         input.readString()!!,
                         input.readString()!!,
                         input.readString()!!,
                         input.readLong(),
                         input.readString()!!,
                         input.readString()!!,
                         input.readString()!!,
                         input.readString()!!,
                         input.readString()!!,
                         input.readString()!!,
                         input.readString()!!,
                         input.readInt(),
                         input.readInt(),
                         input.readLong(),
                         input.readString()!!,
                         input.readLong(),
                    )

                 // Returns an array of the requested size filled with nulls, as the
                 // Parcelable.Creator contract expects.
                 override fun newArray(size: Int): Array<LocalPakVideoImpl?> {
                     return arrayOfNulls(size)
                 }
             }
    }
}
