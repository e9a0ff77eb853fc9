/*
 * Holds one purchased rights image record and carries it across Android Parcel boundaries.
 * writeToParcel writes the 23 constructor properties in one fixed sequence, and
 * CREATOR.createFromParcel reads them back in that same sequence. Both lists must therefore change
 * together: adding, removing or reordering a field on only one side shifts every later read onto
 * the wrong value. contentType travels as its enum constant name, and isPdf is derived from it
 * rather than stored.
 */
package jp.zenraren.android.player.model

import android.os.Parcel
import android.os.Parcelable

/**
 * マーケットで扱う権利画像の情報を保持するデータクラス
 *
 * @property orderNumber 注文番号
 * @property artistId アーティストのID
 * @property artistName アーティストの名前
 * @property artistReading アーティストの名前の読み仮名
 * @property albumName アルバム名
 * @property albumReading アルバム名の読み仮名
 * @property trackId 楽曲ID
 * @property trackNo ディスク内のトラック番号
 * @property discNo ディスク番号
 * @property title トラックのタイトル
 * @property titleReading トラックのタイトルの読み仮名
 * @property productType パッケージの種類
 * @property productTypeKana パッケージの種類フリガナ
 * @property rightsNum 保有数
 * @property rightsOccursDate 権利発生日
 * @property fileType ファイルの種別
 * @property albumId アルバムのID
 * @property fileSpecClass ファイル仕様の区分
 * @property fileSize ファイルサイズ
 * @property storeIdentifier ストア識別名
 * @property imageUrl サムネイルのurl
 * @property contentType コンテンツタイプ
 * @property contentUri コンテンツのurl
 */
public data class MurketRightsImageImpl(
    override val trackId: Long,
    override val orderNumber: String,
    override val artistId: String,
    override val albumId: Long,
    override val albumName: String,
    public val albumReading: String,
    override val trackNo: Int,
    override val discNo: Int,
    public val productType: String,
    override val productTypeKana: String,
    override val rightsNum: String,
    override val title: String,
    override val titleReading: String,
    override val artistName: String,
    override val artistReading: String,
    override val contentType: Image.ImageType,
    override val contentUri: String,
    public val fileSpecClass: String,
    public val fileType: String,
    override val fileSize: Long,
    override val imageUrl: String,
    override val rightsOccursDate: Long,
    public val storeIdentifier: String
) : RightsImage, Murket {

    /**
     * Computed on each access from contentType, so it is never written to the parcel and cannot
     * disagree with it; it is true only for the PDF constant.
     */
    override val isPdf: Boolean
        get() = contentType == Image.ImageType.PDF

    /**
     * Returning 0 declares that the flattened contents hold no file descriptors, which fits
     * because only primitives and strings are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * flags is ignored. Every write here is mirrored by a read of the same type at the same
     * position in createFromParcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeLong(trackId)
            writeString(orderNumber)
            writeString(artistId)
            writeLong(albumId)
            writeString(albumName)
            writeString(albumReading)
            writeInt(trackNo)
            writeInt(discNo)
            writeString(productType)
            writeString(productTypeKana)
            writeString(rightsNum)
            writeString(title)
            writeString(titleReading)
            writeString(artistName)
            writeString(artistReading)
            // The constant's name is written instead of an ordinal, so the reading side's valueOf
            // needs that exact name. A name with no matching constant makes valueOf throw
            // IllegalArgumentException.
            writeString(contentType.name)
            writeString(contentUri)
            writeString(fileSpecClass)
            writeString(fileType)
            writeLong(fileSize)
            writeString(imageUrl)
            writeLong(rightsOccursDate)
            writeString(storeIdentifier)
        }
    }

    /**
     * A companion object named CREATOR becomes the static CREATOR field that the Parcelable
     * machinery looks up to rebuild instances.
     */
    public companion object CREATOR : Parcelable.Creator<MurketRightsImageImpl> {
        override fun createFromParcel(parcel: Parcel): MurketRightsImageImpl =
            parcel.run {
                // Named arguments keep the constructor mapping readable, but the read order still
                // comes from their textual order. Each readString()!! throws if the slot holds
                // null, which is not expected because every property written is non-null.
                MurketRightsImageImpl(
                    trackId = readLong(),
                    orderNumber = readString()!!,
                    artistId = readString()!!,
                    albumId = readLong(),
                    albumName = readString()!!,
                    albumReading = readString()!!,
                    trackNo = readInt(),
                    discNo = readInt(),
                    productType = readString()!!,
                    productTypeKana = readString()!!,
                    rightsNum = readString()!!,
                    title = readString()!!,
                    titleReading = readString()!!,
                    artistName = readString()!!,
                    artistReading = readString()!!,
                    contentType = Image.ImageType.valueOf(readString()!!),
                    contentUri = readString()!!,
                    fileSpecClass = readString()!!,
                    fileType = readString()!!,
                    fileSize = readLong(),
                    imageUrl = readString()!!,
                    rightsOccursDate = readLong(),
                    storeIdentifier = readString()!!
                )
            }

        /**
         * Returns an array of the requested size filled with nulls, for use when a Parcel reads a
         * typed array of these records.
         */
        override fun newArray(size: Int): Array<MurketRightsImageImpl?> = arrayOfNulls(size)
    }
}
