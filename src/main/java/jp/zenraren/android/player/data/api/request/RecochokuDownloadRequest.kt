package jp.zenraren.android.player.data.api.request

import json.JsonName

class RecochokuDownloadRequest {
    /**
     * albumId is the only numeric field; quality, track type and rights id type are plain strings.
     */
    data class RecochokuDownloadUrlRequest (
        @JsonName(name = "rights_number")
        val rightsNumber: String,
        @JsonName(name = "track_type")
        val trackType: String,
        @JsonName(name = "rights_id_type")
        val rightsIdType: String,
        @JsonName(name = "quality")
        val quality: String,
        @JsonName(name = "album_id")
        val albumId: Long,
    )
}
