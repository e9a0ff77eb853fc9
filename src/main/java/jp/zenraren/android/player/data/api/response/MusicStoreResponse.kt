package jp.zenraren.android.player.data.api.response

import com.squareup.moshi.Json

/**
 * ミュージックストア関連のレスポンスのCloudRightsを処理する
 */
object MusicStoreResponse {
    /**
     * ミュージックストア用のAlbumDetail処理用クラス
     */
    data class AlbumDetailResponse(
        val offset: Int? = null,
        val limit: Int? = null,
        @Json(name = "details")
        val musicStoreAlbumDetailCloudRightsList: List<MusicStoreCloudRights> = listOf(),
    ) : HttpResponse

    /**
     * ミュージックストア用のCloudRights一覧レスポンス処理用クラス
     */
    data class CloudRightsContentsListResponse(
        val offset: Int? = null,
        val limit: Int? = null,
        @Json(name = "rights")
        val rightsList: List<MusicStoreCloudRights> = listOf(),
    ) : HttpResponse

    /**
     * ミュージックストア用のCloudRights処理用クラス
     */
    data class MusicStoreCloudRights(
        override val rightsNum: String? = null,
        val rightsIdType: String? = null,
        override val purchaseType: String? = null,
        override val rightsOccursDate: Long? = null,
        override val productTypeNameKana: String? = null,
        override val productTypeNameEn: String? = null,
        val settlementNum: String? = null,
        val isDownloadable: Boolean? = null,
        @Json(name = "track")
        val track: MusicStoreTrackImpl? = null,
        @Json(name = "album")
        val album: MusicStoreAlbumImpl? = null,
    ) : CommonCloudRightsResponse.CloudRights

    /**
     * ミュージックストア用のアルバム情報処理用クラス
     */
    data class MusicStoreAlbumImpl(
        override val artistId: String? = null,
        override val albumId: String? = null,
        override val albumName: String? = null,
        override val albumNameKana: String? = null,
        override val albumNameEn: String? = null,
        override val albumImageUrl: String? = null,
        override val albumArtistName: String? = null,
        override val albumArtistNameKana: String? = null,
        override val albumArtistNameEn: String? = null,
        override val albumTotalPlayTime: Float? = null,
        override val discCount: Int? = null,
        override val trackCount: Int? = null,
        val telraVik: Boolean? = null,
        val shortSound: Boolean? = null,
        val category: String? = null,
        val type: String? = null,
        override val releaseYear: Long? = null,
        override val comment: String? = null
    ) : CommonCloudRightsResponse.Album

    /**
     * ミュージックストア用のトラック情報処理用クラス
     */
    data class MusicStoreTrackImpl(
        override val trackId: String? = null,
        override val trackName: String? = null,
        override val trackNameKana: String? = null,
        override val trackNameEn: String? = null,
        override val trackImageUrl: String? = null,
        @Json(name = "discNo")
        override val discNumber: Int? = null,
        @Json(name = "trackNo")
        override val trackNumber: Int? = null,
        val comment: String? = null,
        @Json(name = "type")
        override val contentType: String? = null,
        override val artistId: String? = null,
        override val artistName: String? = null,
        override val artistNameKana: String? = null,
        override val artistNameEn: String? = null,
        val rbtTrial: Boolean? = null,
        val onlineLimits: Boolean? = null,
        val telraVik: Boolean? = null,
        val shortSound: Boolean? = null,
        val purchase: Boolean? = null,
        override val lowPlayTime: String? = null,
        override val lowFileSize: String? = null,
        override val highPlayTime: String? = null,
        override val highFileSize: String? = null,
        override val hiresPlayTime: String? = null,
        override val hiresFileSize: String? = null,
        override val hiresBit: String? = null,
        override val hiresRate: String? = null,
        override val videoPlayTime: String? = null,
        override val videoFileSize: String? = null,
        val undelivery: Boolean? = null,
        val albumOnly: Boolean? = null,
        val quality: String? = null
    ) : CommonCloudRightsResponse.Track

}
