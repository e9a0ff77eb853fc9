/*
 * Holds the Moshi request bodies for three pak download calls. Each body carries the same six
 * identifying fields, which the @Json annotations write under snake_case JSON keys, and adds at
 * most one extra field.
 */
package jp.zenraren.android.player.data.api.request

import com.squareup.moshi.Json

class PakDownloadRequest {

    data class PakDownloadChallengeRequest(
        @Json(name = "pak_id") val pakId: Long,
        @Json(name = "manage_type") val manageType: Long,
        @Json(name = "album_id") val albumId: Long,
        @Json(name = "track_id") val trackId: Long,
        @Json(name = "rights_number") val rightsNumber: String,
        @Json(name = "bitrate") val bitrate: String
    )

    /**
     * Same six fields as the challenge request, plus a token string sent under the "token" key.
     */
    data class PakDownloadUrlRequest(
        @Json(name = "pak_id") val pakId: Long,
        @Json(name = "manage_type") val manageType: Long,
        @Json(name = "album_id") val albumId: Long,
        @Json(name = "track_id") val trackId: Long,
        @Json(name = "rights_number") val rightsNumber: String,
        @Json(name = "bitrate") val bitrate: String,
        @Json(name = "token") val token: String
    )

    /**
     * Same six fields again, plus a success flag that is written as a JSON boolean, not as a
     * string.
     */
    data class PakDownloadStatusUpdateRequest(
        @Json(name = "pak_id") val pakId: Long,
        @Json(name = "manage_type") val manageType: Long,
        @Json(name = "album_id") val albumId: Long,
        @Json(name = "track_id") val trackId: Long,
        @Json(name = "rights_number") val rightsNumber: String,
        @Json(name = "bitrate") val bitrate: String,
        @Json(name = "success") val success: Boolean
    )

}
