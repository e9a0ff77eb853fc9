/*
 * Models the JSON bodies returned by the cloud rights API, grouped in one object. The track and
 * album classes implement the shared CommonCloudRightsResponse interfaces, while extra flags such
 * as telraVik or purchase are readable only on the concrete types. A rights record nests an
 * optional track and album, and the list responses wrap those records with offset and limit paging
 * fields. Every property has a default, either null or an empty list, so each class can be
 * constructed with no arguments.
 */
package jp.zenraren.android.player.data.api.response

import com.squareup.moshi.Json

object ZenraRenResponse {

    data class ZenraRenTrackImpl(
        override val trackId: String? = null,
        override val trackName: String? = null,
        override val trackNameKana: String? = null,
        override val trackNameEn: String? = null,
        override val trackImageUrl: String? = null,
        @Json(name = "type")
        override val contentType: String? = null,
        override val artistId: String? = null,
        override val artistName: String? = null,
        override val artistNameKana: String? = null,
        override val artistNameEn: String? = null,
        @Json(name = "discNo")
        override val discNumber: Int? = null,
        @Json(name = "trackNo")
        override val trackNumber: Int? = null,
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

    /**
     * Unlike the track, every key keeps its property name. albumTotalPlayTime is a Float and
     * releaseYear is a Long.
     */
    data class ZenraRenAlbumImpl(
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
     * Only the interface fields are overrides, so rightsId, settlementNum, isDownloadable and the
     * nested track and album are reachable only through this type. A record may carry a track, an
     * album or neither.
     */
    data class ZenraRenCloudRights(
        val rightsId: Long? = null,
        val rightsIdType: String? = null,
        override val rightsNum: String? = null,
        override val rightsOccursDate: Long? = null,
        override val productTypeNameKana: String? = null,
        override val productTypeNameEn: String? = null,
        override val purchaseType: String? = null,
        val settlementNum: String? = null,
        val isDownloadable: Boolean? = null,
        @Json(name = "track")
        val track: ZenraRenTrackImpl? = null,
        val album: ZenraRenAlbumImpl? = null
    ) : CommonCloudRightsResponse.CloudRights

    /**
     * Reuses the track and album classes above, and every field is nullable, so callers must check
     * each one before using it.
     */
    data class CloudCodeAuthenticationResponse(
        val status: String? = null,
        val id: Long? = null,
        val idType: String? = null,
        val purchaseType: String? = null,
        val rightsStatus: Boolean? = null,
        val track: ZenraRenTrackImpl? = null,
        val album: ZenraRenAlbumImpl? = null
    ): HttpResponse

    /**
     * The list is read from the details key and defaults to empty, so callers can iterate it
     * without a null check.
     */
    data class AlbumDetailResponse(
        val offset: Int? = null,
        val limit: Int? = null,
        @Json(name = "details")
        val zenrarenAlbumDetailCloudRightsList: List<ZenraRenCloudRights> = emptyList(),
    ): HttpResponse

    /**
     * 所有コンテンツリスト
     * */
    data class CloudRightsContentsListResponse(
        val offset: Int? = null,
        val limit: Int? = null,
        @Json(name = "rights")
        val rightsList: List<ZenraRenCloudRights> = emptyList()
    ): HttpResponse

}
