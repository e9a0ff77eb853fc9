/*
 * Describes the JSON bodies returned by the pak rights API as Moshi-mapped data classes, nested in
 * one object so they share a namespace. Top-level replies implement HttpResponse. The others are
 * nested inside them: rights products in the contents list, the product in the authenticate reply,
 * tracks in the album detail and albums in the album list. PakRightsAlbum and PakRightsContent
 * instead implement CommonCloudRightsResponse interfaces, so shared cloud-rights code can read pak
 * data through the same members. Every field is nullable or defaults to an empty list, so a
 * missing key leaves a null or an empty list rather than an absent value.
 */
package jp.zenraren.android.player.data.api.response

import com.squareup.moshi.Json

object PakRightsResponse {
    data class ChallengeResponse(
        val nonce: String? = null
    ) : HttpResponse

    /**
     * The JSON array under the key "rights" fills rightsList, each element being a
     * PakRightsProduct. When the key is absent, the empty-list default applies.
     */
    data class CloudRightsContentsListResponse(
        val offset: Int? = null,
        val limit: Int? = null,
        @Json(name = "rights") val rightsList: List<PakRightsProduct> = emptyList(),
    ) : HttpResponse

    data class IsFirstSurveyResponse(
        val isNewUser: Boolean? = null,
        val surveyUrl: String? = null
    ) : HttpResponse

    /**
     * The JSON key is "album", yet it is read as a PakProductResponse holding pak fields, not
     * album fields.
     */
    data class AuthenticateResponse(
        @Json(name = "album")
        val product: PakProductResponse? = null,
        val isNewAuth: Boolean? = null,
        val surveyUrl: String? = null,
    ) : HttpResponse

    data class ValidateResponse(
        @Json(name = "valid")
        val valid: Boolean? = null,
    ) : HttpResponse

    /**
     * The JSON key "albumNumber" fills discCount, which overrides the interface member.
     * manageType, category, rightsOccursDate and the product type names are extra fields that are
     * reachable only through this concrete type.
     */
    data class PakRightsAlbum(
        override val releaseYear: Long? = null,
        override val albumId: String? = null,
        val manageType: Int? = null,
        override val albumName: String? = null,
        override val albumNameKana: String? = null,
        override val albumNameEn: String? = null,
        override val albumImageUrl: String? = null,
        @Json(name = "albumNumber")
        override val discCount: Int? = null,
        override val trackCount: Int? = null,
        override val artistId: String? = null,
        override val albumArtistName: String? = null,
        override val albumArtistNameKana: String? = null,
        override val albumArtistNameEn: String? = null,
        override val albumTotalPlayTime: Float? = null,
        override val comment: String? = null,
        val category: String? = null,
        val rightsOccursDate: Long? = null,
        val productTypeNameKana: String? = null,
        val productTypeNameEn: String? = null,
    ) : CommonCloudRightsResponse.Album

    /**
     * Unlike PakRightsAlbum, this has no English name fields and implements no Album interface.
     * The JSON "tracks" array fills contents as PakRightsContent items.
     */
    data class PakAlbumDetailResponse(
        val releaseYear: Long? = null,
        val albumId: String? = null,
        val manageType: Int? = null,
        val albumName: String? = null,
        val albumNameKana: String? = null,
        val albumImageUrl: String? = null,
        val discCount: Int? = null,
        val trackCount: Int? = null,
        val artistId: String? = null,
        val albumArtistName: String? = null,
        val albumArtistNameKana: String? = null,
        val albumTotalPlayTime: Float? = null,
        val category: String? = null,
        val rightsNum: String? = null,
        val rightsOccursDate: Long? = null,
        @Json(name = "tracks")
        val contents: List<PakRightsContent> = emptyList(),
    ) : HttpResponse

    /**
     * The first five fields override CommonCloudRightsResponse.CloudRights, and the rest are track
     * details. Sizes and play times come in pairs for the low, high, video and hires variants,
     * while photo has only a size.
     */
    data class PakRightsContent(
        override val rightsNum: String? = null,
        override val purchaseType: String? = null,
        override val rightsOccursDate: Long? = null,
        override val productTypeNameKana: String? = null,
        override val productTypeNameEn: String? = null,
        val trackId: Int? = null,
        val trackName: String? = null,
        val trackNameKana: String? = null,
        val trackImageUrl: String? = null,
        val discNo: Int? = null,
        val trackNo: Int? = null,
        val type: String? = null,
        val artistId: Int? = null,
        val artistName: String? = null,
        val artistNameKana: String? = null,
        val lowFileSize: Int? = null,
        val lowPlayTime: Float? = null,
        val highFileSize: Int? = null,
        val highPlayTime: Float? = null,
        val videoFileSize: Int? = null,
        val videoPlayTime: Float? = null,
        val hiresFileSize: Int? = null,
        val hiresPlayTime: Float? = null,
        val photoFileSize: Int? = null,
        val quality: String? = null,
        val thumbnailUrl: String? = null,
        val isSavableToDevice: Boolean? = null
    ) : CommonCloudRightsResponse.CloudRights

    data class PakProductResponse(
        val pakId: Int? = null,
        val pakName: String? = null,
        val pakNameKana: String? = null,
        val pakImageUrl: String? = null,
        val pakArtistId: Int? = null,
        val pakArtistName: String? = null,
        val pakArtistNameKana: String? = null,
    )

    /**
     * Matches PakProductResponse except for the two added fields isDeviceAuthenticated and
     * authenticationCount.
     */
    data class PakRightsProduct(
        val pakId: Int? = null,
        val pakName: String? = null,
        val pakNameKana: String? = null,
        val pakImageUrl: String? = null,
        val pakArtistId: Int? = null,
        val pakArtistName: String? = null,
        val pakArtistNameKana: String? = null,
        val isDeviceAuthenticated: Boolean? = null,
        val authenticationCount: Int? = null,
    )

    /**
     * Like the two product classes, this is not marked HttpResponse. It lists a pak's albums as
     * PakRightsAlbum items, with an empty list when the key is absent.
     */
    data class PakAlbumListResponse(
        val pakId: Int? = null,
        val pakName: String? = null,
        val pakNameKana: String? = null,
        val albums: List<PakRightsAlbum> = emptyList(),
    )

    data class AlbumImageUrlResponse(
        @Json(name = "imageUrl")
        val imageUrl: String? = null,
    ) : HttpResponse

    data class ProductImageUrlResponse(
        @Json(name = "imageUrl")
        val imageUrl: String? = null,
    ) : HttpResponse
}
