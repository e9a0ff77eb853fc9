/*
 * Defines the Moshi-mapped JSON body for requesting a music store download URL.
 */
package jp.zenraren.android.player.data.api.request

import com.squareup.moshi.Json

class MusicStoreDownloadRequest {
    /**
     * Every field is required. albumId is a Long and the other four are strings under snake_case
     * keys.
     */
    data class MusicStoreDownloadUrlRequest(
        @Json(name = "rights_number") val rightsNumber: String,
        @Json(name = "track_type") val trackType: String,
        @Json(name = "rights_id_type") val rightsIdType: String,
        @Json(name = "quality") val quality: String,
        @Json(name = "album_id") val albumId: Long,
    )
}
