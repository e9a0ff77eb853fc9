/*
 * Moshi response models for the store list, cloud rights lists, latest rights, album detail and
 * user device deletion calls. List responses carry nullable offset and limit paging values next to
 * a list that defaults to empty, so a body without the list key yields no entries rather than null
 * when Moshi uses the Kotlin defaults. Each rights entry nests nullable track and album models.
 * Those models implement CommonCloudRightsResponse interfaces, so shared code can read them
 * without knowing these concrete types.
 */
package jp.zenraren.android.player.data.api.response

import com.squareup.moshi.Json

/**
 * Holds no state and only groups the types, which callers name as MurketResponse.X.
 */
object MurketResponse {

    /**
     * The JSON key "stores" is read into murketStoreList, whose elements reuse the shared
     * StoreImpl type.
     */
    data class StoreListResponse(
        val offset: Int? = null,
        val limit: Int? = null,
        @Json(name = "stores")
        val murketStoreList: List<CommonCloudRightsResponse.StoreImpl> = emptyList()
    ) : HttpResponse


    /**
     * 権利情報のモデルクラス
     */
    data class CloudRightsContentsListResponse(
        val offset: Int? = null,
        val limit: Int? = null,

        @Json(name = "details")
        val detailList: List<MurketCloudRights> = emptyList()
    ) : HttpResponse

    /**
     * Same shape as CloudRightsContentsListResponse, but the entries come from the "latests" key
     * instead of "details".
     */
    data class CloudRightsContentsLatestsListResponse(
        val offset: Int? = null,
        val limit: Int? = null,

        @Json(name = "latests")
        val latestList: List<MurketCloudRights> = emptyList()
    ) : HttpResponse

    /**
     * Reads the same "details" key and entry type as CloudRightsContentsListResponse, so either
     * class can parse the same body shape.
     */
    data class AlbumDetailResponse(
        val offset: Int? = null,
        val limit: Int? = null,

        @Json(name = "details")
        val murketAlbumDetailCloudRightsList: List<MurketCloudRights> = emptyList()
    ) : HttpResponse

    /**
     * Implements both CloudRights and Store, so one entry can be passed where store info is
     * expected; releaseId, orderNumber, rightStatus and isBundleOrder exist only here, outside
     * those interfaces.
     */
    data class MurketCloudRights(
        val releaseId: Long? = null,
        val orderNumber: String? = null,
        override val rightsNum: String? = null,
        val rightStatus: Int? = null,
        override val purchaseType: String? = null,
        override val rightsOccursDate: Long? = null,
        override val productTypeNameKana: String? = null,
        override val productTypeNameEn: String? = null,
        override val storeId: Int? = null,
        override val storeName: String? = null,
        override val storeIdentifier: String? = null,
        override val storeLogoUrl: String? = null,
        val isBundleOrder: Int? = null,

        @Json(name = "track")
        val track: MurketTrackImpl? = null,

        @Json(name = "album")
        val album: MurketAlbumImpl? = null,
    ) : CommonCloudRightsResponse.CloudRights,
        CommonCloudRightsResponse.Store


    /**
     * Play times and file sizes arrive as strings per tier (low, high, hires, video); the last
     * four fields are outside the Track interface.
     */
    data class MurketTrackImpl(
        override val trackId: String? = null,
        override val trackName: String? = null,
        override val trackNameKana: String? = null,
        override val trackNameEn: String? = null,
        override val trackImageUrl: String? = null,
        override val contentType: String? = null,
        override val artistId: String? = null,
        override val artistName: String? = null,
        override val artistNameKana: String? = null,
        override val artistNameEn: String? = null,
        override val discNumber: Int? = null,
        override val trackNumber: Int? = null,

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
        val imageFileSize: String? = null,
        val textFileSize: String? = null,
        val fileSpecClass: String? = null,
        val fileType: String? = null,
    ) : CommonCloudRightsResponse.Track

    /**
     * albumTotalPlayTime is a Float, unlike the string play times on tracks; releaseType is
     * outside the Album interface.
     */
    data class MurketAlbumImpl(
        override val artistId: String? = null,
        override val albumId: String? = null,
        override val albumName: String? = null,
        override val albumNameKana: String? = null,
        override val albumNameEn: String? = null,
        override val albumImageUrl: String? = null,
        val releaseType: String? = null,
        override val albumArtistName: String? = null,
        override val albumArtistNameKana: String? = null,
        override val albumArtistNameEn: String? = null,
        override val albumTotalPlayTime: Float? = null,
        override val discCount: Int? = null,
        override val trackCount: Int? = null,
        override val releaseYear: Long? = null,
        override val comment: String? = null,
    ) : CommonCloudRightsResponse.Album


    /**
     * The JSON "results" value is read into message as a plain string.
     */
    data class DeleteUserDevicesResponse(
        @Json(name = "results")
        val message: String? = null
    ) : HttpResponse
}
