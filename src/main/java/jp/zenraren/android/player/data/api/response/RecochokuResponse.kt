/*
 * Declares the response shapes for one API, grouped inside a single object, and each top-level
 * response implements HttpResponse. A rights entry nests one track and one album, and the two list
 * responses wrap such entries with an offset and a limit. The rights, track and album classes also
 * implement the shared CommonCloudRightsResponse interfaces, so code written against those
 * interfaces can read these results. Where a JSON key differs from the Kotlin name, @Json maps the
 * key onto the property.
 */
package jp.zenraren.android.player.data.api.response

import com.squareup.moshi.Json

@Suppress("ktlint:max-line-length")
object RecochokuResponse {
    /**
     * Holds one mail string, which, unlike the fields of the other models, is neither nullable nor
     * given a default.
     */
    data class MailAddressResponse(val mail: String) : HttpResponse
    /**
     * A page of rights entries taken from the "rights" key; the list defaults to empty, so callers
     * can iterate it without a null check, while offset and limit stay nullable.
     */
    data class CloudRightsContentsListResponse(
        val offset: Int? = null,
        val limit: Int? = null,
        @Json(name = "rights") val rightsList: List<RecochokuCloudRights> = emptyList(),
    ) : HttpResponse
    /**
     * Has the same paging shape as the list response, but its entries come from the "details" key.
     */
    data class AlbumDetailResponse(
        val offset: Int? = null,
        val limit: Int? = null,
        @Json(name = "details") val recochokuAlbumDetailCloudRightsList: List<RecochokuCloudRights> = emptyList(),
    ) : HttpResponse
    /**
     * Holds a single id string with no default.
     */
    data class EncryptIdResponse(val id: String) : HttpResponse
    /**
     * Members marked override come from CloudRights; rightsIdType, settlementNum and
     * isDownloadable are reachable only through this concrete type. Track and album are each
     * nullable, so callers must check both.
     */
    data class RecochokuCloudRights(
        override val rightsNum: String? = null,
        val rightsIdType: String? = null,
        override val purchaseType: String? = null,
        override val rightsOccursDate: Long? = null,
        override val productTypeNameKana: String? = null,
        override val productTypeNameEn: String? = null,
        val settlementNum: String? = null,
        val isDownloadable: Boolean? = null,
        @Json(name = "track") val track: RecochokuTrackImpl? = null,
        @Json(name = "album") val album: RecochokuAlbumImpl? = null,
    ) : CommonCloudRightsResponse.CloudRights

    /**
     * Reads the keys discNo, trackNo and type into discNumber, trackNumber and contentType. Play
     * times and file sizes for the low, high, hires and video variants are strings, not numbers.
     */
    data class RecochokuTrackImpl(
        override val trackId: String? = null,
        override val trackName: String? = null,
        override val trackNameKana: String? = null,
        override val trackNameEn: String? = null,
        override val trackImageUrl: String? = null,
        @Json(name = "discNo") override val discNumber: Int? = null,
        @Json(name = "trackNo") override val trackNumber: Int? = null,
        val comment: String? = null,
        @Json(name = "type") override val contentType: String? = null,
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
        val quality: String? = null,
    ) : CommonCloudRightsResponse.Track

    /**
     * Here albumTotalPlayTime is a Float and releaseYear a Long, whereas the track's play times
     * are strings; telraVik, shortSound, category and type stay outside the Album interface.
     */
    data class RecochokuAlbumImpl(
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
        override val comment: String? = null,
    ) : CommonCloudRightsResponse.Album
}
