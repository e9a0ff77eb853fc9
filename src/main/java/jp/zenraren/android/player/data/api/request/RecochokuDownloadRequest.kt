/*
 * Moshi request body for fetching a download URL, with each property written under the snake_case
 * key in its @Json annotation.
 */
package jp.zenraren.android.player.data.api.request

import com.squareup.moshi.Json

class RecochokuDownloadRequest {
    /**
     * albumId is the only non-null field, so it must always be supplied.
     */
    data class RecochokuDownloadUrlRequest (
        @Json(name = "rights_number")
        val rightsNumber: String?,
        @Json(name = "track_type")
        val trackType: String?,
        @Json(name = "rights_id_type")
        val rightsIdType: String?,
        @Json(name = "quality")
        val quality: String?,
        @Json(name = "album_id")
        val albumId: Long,
    )
}
