/*
 * Moshi request body for a download URL, sent under snake_case keys. Track type and quality are
 * sent as plain strings.
 */
package jp.zenraren.android.player.data.api.request

import com.squareup.moshi.Json

class ZenraRenDownloadRequest {

    data class ZenraRenDownloadUrlRequest(
        @Json(name = "rights_number") val rightsNumber: String,
        @Json(name = "album_id") val albumId: Long,
        @Json(name = "track_type") val trackType: String,
        @Json(name = "quality") val quality: String
    )

}
