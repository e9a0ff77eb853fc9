/*
 * Holds one purchased rights track record and carries it across Android Parcel boundaries.
 * writeToParcel writes the 27 constructor properties in one fixed sequence, and
 * CREATOR.createFromParcel reads them back in exactly that sequence. Any change to one side must
 * be made to the other at the same position, or every later field is read from the wrong slot. Two
 * fields need a wire encoding: fileSpecClassList is written as a string list, and isHires is
 * written as an int.
 */
package jp.zenraren.android.player.model

import android.os.Parcel
import android.os.Parcelable

/**
 * マーケットで扱う権利楽曲の情報を保持するデータクラス
 *
 * @property rightsNum 保有数
 * @property trackId 楽曲ID
 * @property orderNumber 注文番号
 * @property productType パッケージの種類
 * @property productTypeKana パッケージの種類フリガナ
 * @property rightsOccursDate 権利発生日
 * @property title トラックのタイトル
 * @property titleReading トラックのタイトルの読み仮名
 * @property artistName アーティストの名前
 * @property artistId アーティストのID
 * @property artistReading アーティストの名前の読み仮名
 * @property albumTitle アルバムのタイトル
 * @property albumId アルバムのID
 * @property albumReading アルバムのタイトルの読み仮名
 * @property trackNo トラック番号
 * @property discNo ディスク番号
 * @property durationMs 楽曲の再生時間
 * @property storeIdentifier ストア識別名
 * @property storeName ストア名
 * @property isHires ハイレゾか非ハイレゾかの判定
 * @property fileSize ファイルサイズ
 * @property fileSpecClassList ファイル仕様の区分のリスト
 * @property fileType ファイルの種別
 * @property bitrate ビットレート
 * @property imageUrl ジャケット画像URL
 * @property contentUri コンテンツのURL
 * @property albumArtist アルバムアーティスト
 */
public data class MurketRightsMusicImpl(
    override val trackId: Long,
    public val orderNumber: String,
    override val title: String,
    override val titleReading: String,
    override val artistId: Long,
    override val artistName: String,
    override val artistReading: String,
    override val albumId: Long,
    override val albumTitle: String,
    public val albumReading: String,
    override val contentUri: String,
    override val imageUrl: String,
    override val trackNo: Int,
    override val discNo: Int,
    override val durationMs: Long,
    override val rightsNum: String,
    public val productType: String,
    override val productTypeKana: String,
    public val fileSpecClassList: List<String>,
    public val fileType: String,
    override val albumArtist: String,
    override val bitrate: Long,
    override val fileSize: Long,
    val rightsOccursDate: Long,
    public val storeName: String,
    public val storeIdentifier: String,
    override val isHires: Boolean
) : RightsMusic, Murket {
    /**
     * Zero means no file descriptors are among the flattened contents; only primitives, strings
     * and a string list are written.
     */
    override fun describeContents(): Int = 0

    /**
     * flags is not used. The order below is the contract that createFromParcel must follow field
     * by field.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeLong(trackId)
            writeString(orderNumber)
            writeString(title)
            writeString(titleReading)
            // In this class artistId is a Long, so it takes a long slot here and must be read back
            // with readLong at the same position.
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
            writeString(productType)
            writeString(productTypeKana)
            // Paired with createStringArrayList on the reading side, which rebuilds the list from
            // its written length followed by its elements.
            writeStringList(fileSpecClassList)
            writeString(fileType)
            writeString(albumArtist)
            writeLong(bitrate)
            writeLong(fileSize)
            writeLong(rightsOccursDate)
            writeString(storeName)
            writeString(storeIdentifier)
            // Parcel has no boolean slot in this code path, so the flag is encoded as 1 for true
            // and 0 for false.
            writeInt(if (isHires) 1 else 0)
        }
    }

    /**
     * The companion object is named CREATOR so that it surfaces as the static CREATOR field the
     * Parcelable machinery requires.
     */
    public companion object CREATOR : Parcelable.Creator<MurketRightsMusicImpl> {
        override fun createFromParcel(parcel: Parcel): MurketRightsMusicImpl =
            parcel.run {
                // Arguments are evaluated in textual order, so their sequence must match the
                // writes above. Each !! throws if a null string or list is read, and none is
                // expected because the written properties are non-null.
                MurketRightsMusicImpl(
                    trackId = readLong(),
                    orderNumber = readString()!!,
                    title = readString()!!,
                    titleReading = readString()!!,
                    artistId = readLong(),
                    artistName = readString()!!,
                    artistReading = readString()!!,
                    albumId = readLong(),
                    albumTitle = readString()!!,
                    albumReading = readString()!!,
                    contentUri = readString()!!,
                    imageUrl = readString()!!,
                    trackNo = readInt(),
                    discNo = readInt(),
                    durationMs = readLong(),
                    rightsNum = readString()!!,
                    productType = readString()!!,
                    productTypeKana = readString()!!,
                    fileSpecClassList = createStringArrayList()!!,
                    fileType = readString()!!,
                    albumArtist = readString()!!,
                    bitrate = readLong(),
                    fileSize = readLong(),
                    rightsOccursDate = readLong(),
                    storeName = readString()!!,
                    storeIdentifier = readString()!!,
                    isHires = readInt() != 0
                )
            }

        /**
         * Returns a null-filled array of the given size, used when a Parcel reads a typed array of
         * these records.
         */
        override fun newArray(size: Int): Array<MurketRightsMusicImpl?> = arrayOfNulls(size)
    }
}
