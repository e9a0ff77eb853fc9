package jp.zenraren.android.player.data.api.request

import json.JsonName

class MusicStoreDownloadRequest {
    /**
     * Only albumId is numeric (Long); the other four fields are sent as strings.
     */
    data class MusicStoreDownloadUrlRequest(
        @JsonName(name = "rights_number") val rightsNumber: String,
        @JsonName(name = "track_type") val trackType: String,
        @JsonName(name = "rights_id_type") val rightsIdType: String,
        @JsonName(name = "quality") val quality: String,
        @JsonName(name = "album_id") val albumId: Long,
    )
}
