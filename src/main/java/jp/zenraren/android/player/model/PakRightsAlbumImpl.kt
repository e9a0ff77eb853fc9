/*
 * Holds one album whose rights belong to a pak: artist, album, rights, duration, product and pak
 * fields, plus a nested RightsPakProduct. It fulfils RightsAlbum and ZenraRenPak by overriding
 * most of their fields straight from constructor properties, and by deriving albumArtist and
 * albumName from artistName and albumTitle. The companion object offers two prebuilt instances,
 * EMPTY and SAMPLE.
 */
package jp.zenraren.android.player.model

import android.os.Parcelable

import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Parcelize and Serializable both work from the primary constructor properties, so a field added
 * there is parcelled and serialized automatically; RightsPakProduct must itself be serializable
 * for this class to compile.
 */
@Parcelize
@Serializable
data class PakRightsAlbumImpl(
    val artistId: Long,                  // アーティストID
    override val albumId: Long,          // アルバムID
    override val rightsNum: String,      // 権利ID
    val durationMs: Long,                // 再生時間(msec)
    val discCount: Int,                  // ディスク枚数
    override val trackCount: Int,        // 曲数
    val productType: String,             // 商品タイプ
    override val productTypeKana: String,         // 商品タイプ(読み仮名)
    override val rightsOccursDate: Long, // 権利取得日
    val salesDate: Long,                 // 商品の発売日
    override val albumTitle: String,              // アルバムタイトル
    val albumReading: String,            // アルバムタイトルヨミガナ
    override val artistName: String,     // アーティスト名
    override val imageUrl: String,       // アートワークURL
    val pakId: Long,
    val manageType: Long,
    val pakProduct: RightsPakProduct
) : RightsAlbum, ZenraRenPak, Parcelable {

    /**
     * albumArtist mirrors artistName, and albumName mirrors albumTitle.
     */
    override val albumArtist: String get() = this.artistName
    /**
     * Both getters have no backing field, so they are neither parcelled nor serialized and always
     * reflect the current artistName and albumTitle.
     */
    override val albumName: String get() = this.albumTitle

    companion object {
        /**
         * Uses -1 for artistId and albumId, zero for numbers and dates, and empty strings; data
         * class equality compares every field, so comparing to EMPTY matches only an identical
         * instance.
         */
        val EMPTY = PakRightsAlbumImpl(
            -1, -1,
            "",
            0, 0, 0,
            "", "", 0, 0,
            "", "", "",
            "",
            0, 0,
            RightsPakProduct.EMPTY
        )
        /**
         * The duration of 60000 ms is one minute, across 1 disc and 3 tracks; the title, reading
         * and artist name are long repeated strings, with pakId 239 and manageType 1.
         */
        val SAMPLE = PakRightsAlbumImpl(
            1, 1,
            "rightsNum:",
            60000, 1, 3,
            "productType:", "productTypeKana:",
            1, 1,
            "longAlbumTitle_longAlbumTitle_longAlbumTitle_longAlbumTitle_longAlbumTitle_longAlbumTitle_longAlbumTitle_longAlbumTitle_longAlbumTitle_longAlbumTitle_longAlbumTitle_longAlbumTitle",
            "\u30ed\u30f3\u30b0\u30a2\u30eb\u30d0\u30e0\u30bf\u30a4\u30c8\u30eb\u30ed\u30f3\u30b0\u30a2\u30eb\u30d0\u30e0\u30bf\u30a4\u30c8\u30eb\u30ed\u30f3\u30b0\u30a2\u30eb\u30d0\u30e0\u30bf\u30a4\u30c8\u30eb\u30ed\u30f3\u30b0\u30a2\u30eb\u30d0\u30e0\u30bf\u30a4\u30c8\u30eb\u30ed\u30f3\u30b0\u30a2\u30eb\u30d0\u30e0\u30bf\u30a4\u30c8\u30eb\u30ed\u30f3\u30b0\u30a2\u30eb\u30d0\u30e0\u30bf\u30a4\u30c8\u30eb\u30ed\u30f3\u30b0\u30a2\u30eb\u30d0\u30e0\u30bf\u30a4\u30c8\u30eb\u30ed\u30f3\u30b0\u30a2\u30eb\u30d0\u30e0\u30bf\u30a4\u30c8\u30eb\u30ed\u30f3\u30b0\u30a2\u30eb\u30d0\u30e0\u30bf\u30a4\u30c8\u30eb\u30ed\u30f3\u30b0\u30a2\u30eb\u30d0\u30e0\u30bf\u30a4\u30c8\u30eb\u30ed\u30f3\u30b0\u30a2\u30eb\u30d0\u30e0\u30bf\u30a4\u30c8\u30eb\u30ed\u30f3\u30b0\u30a2\u30eb\u30d0\u30e0\u30bf\u30a4\u30c8\u30eb",
            "longArtistName_longArtistName_longArtistName_longArtistName_longArtistName_longArtistName_longArtistName_longArtistName_longArtistName_longArtistName_longArtistName_longArtistName",
            "https://4.bp.blogspot.com/-D5kKrMBiFxM/VMIt1KJ0L4I/AAAAAAAAqy8/rTn6p9VyVFY/s800/onigiri_maru.png",
            239, 1,
            RightsPakProduct.EMPTY
        )
    }
}
