/*
 * Holds one track's metadata from a pak, and passes it between Android components as a Parcelable
 * or encodes it with kotlinx.serialization. writeToParcel writes the constructor values in a fixed
 * order, and Creator.createFromParcel reads them back in the same order to rebuild the instance.
 * The MediaStore IDs are not constructor values, so they are neither written nor restored.
 */
package jp.zenraren.android.player.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The SerialName value is the type discriminator recorded when this class is encoded
 * polymorphically.
 */
@Serializable
@SerialName("local_pak_music")
data class LocalPakMusicImpl(
    override val pakId               : String,      // PAK ID
    override val cloudTrackId        : String,      // トラックID
    override val title               : String,      // 曲名
    override val titleReading        : String,      // 曲名読み
    override val sortKey             : String,      // 曲名ソート
    override val artistId            : Long,        // アーティストID
    override val artistName          : String,      // アーティスト
    override val artistReading       : String,      // アーティスト読み
    override val artistSortKey       : String,      // アーティスト名ソート
    override val albumId             : Long,        // アルバムID
    override val albumTitle          : String,      // アルバム
    override val albumReading        : String,      // アルバム読み
    override val albumSortKey        : String,      // アルバム名ソート
    override val rightsNum           : String,      // 権利数字列
    override val contentUri          : String,      // コンテンツURI
    override val imageUrl            : String,      // イメージURL
    override val trackNo             : Int,         // トラック番号
    override val discNo              : Int,         // ディスク番号
    override val durationMs          : Long,        // 再生時間 ms
    override val fileSize            : Long,        // ファイルサイズ
    override val bitrate             : Long,        // ビットレート
    override val albumArtist         : String,      // アルバムアーティスト
    override val isRingtone          : Boolean,     // リングトーン
    override val isHires             : Boolean,     // ハイレゾ
    override val addedDate           : Long,        // 追加日時
) :  LocalForwardLockMusic, LocalPak {
    // 以下はコンストラクタ外のため equals / hashCode / toString / Parcel には含まれない
    override val msMediaId           : Long = -1    // MediaStore メディアID
    // Like msMediaId, this is -1 on every instance, including those rebuilt from a Parcel, because
    // no constructor argument sets it.
    override val msArtistId          : Long = -1    // MediaStore アーティストID
    override val msAlbumId           : Long = -1    // MediaStore アルバムID

    // Parcelable
    override fun describeContents() = 0

    // The write order here must match the argument order in createFromParcel exactly, because a
    // Parcel stores values by position, not by name.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(pakId)
        out.writeString(cloudTrackId)
        out.writeString(title)
        out.writeString(titleReading)
        out.writeString(sortKey)
        out.writeLong(artistId)
        out.writeString(artistName)
        out.writeString(artistReading)
        out.writeString(artistSortKey)
        out.writeLong(albumId)
        out.writeString(albumTitle)
        out.writeString(albumReading)
        out.writeString(albumSortKey)
        out.writeString(rightsNum)
        out.writeString(contentUri)
        out.writeString(imageUrl)
        out.writeInt(trackNo)
        out.writeInt(discNo)
        out.writeLong(durationMs)
        out.writeLong(fileSize)
        out.writeLong(bitrate)
        out.writeString(albumArtist)
        // Booleans are written as 1 or 0, and createFromParcel turns any nonzero int back into
        // true.
        out.writeInt(if (isRingtone) 1 else 0)
        out.writeInt(if (isHires) 1 else 0)
        out.writeLong(addedDate)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static Java field, which is how the Android framework
         * finds a Parcelable's creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<LocalPakMusicImpl> = Creator()
    }

    // Rebuilds instances from a Parcel, reading the fields written by writeToParcel in the same
    // order.
    class Creator : Parcelable.Creator<LocalPakMusicImpl> {
        /**
         * The arguments are positional, so the reads must follow constructor order; for example,
         * the sixth read is a Long for artistId. Each readString is asserted non-null, so a null
         * string in the parcel throws NullPointerException.
         */
        override fun createFromParcel(parcel: Parcel) = LocalPakMusicImpl(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readLong(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readLong(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readInt(),
            parcel.readLong(),
            parcel.readLong(),
            parcel.readLong(),
            parcel.readString()!!,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readLong(),
        )

        /**
         * Returns an array of the requested size filled with nulls, which the framework then fills
         * when unparceling arrays.
         */
        override fun newArray(size: Int): Array<LocalPakMusicImpl?> = arrayOfNulls(size)

    }
}
