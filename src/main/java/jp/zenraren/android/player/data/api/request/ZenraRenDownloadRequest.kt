package jp.zenraren.android.player.data.api.request

import json.JsonName

class ZenraRenDownloadRequest {

    /**
     * Unlike the pak download requests, this sends quality instead of bitrate and has no pak_id.
     */
    data class ZenraRenDownloadUrlRequest(
        @JsonName(name = "rights_number") val rightsNumber: String,
        @JsonName(name = "album_id") val albumId: Long,
        @JsonName(name = "track_type") val trackType: String,
        @JsonName(name = "quality") val quality: String
    )

}
