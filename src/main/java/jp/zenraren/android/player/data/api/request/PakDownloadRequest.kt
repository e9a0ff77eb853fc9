package jp.zenraren.android.player.data.api.request

import json.JsonName

/**
 * The three requests below send the same six identifying keys. A change to one key must be made in
 * all three.
 */
class PakDownloadRequest {

    data class PakDownloadChallengeRequest(
        @JsonName(name = "pak_id") val pakId: Long,
        @JsonName(name = "manage_type") val manageType: Long,
        @JsonName(name = "album_id") val albumId: Long,
        @JsonName(name = "track_id") val trackId: Long,
        @JsonName(name = "rights_number") val rightsNumber: String,
        @JsonName(name = "bitrate") val bitrate: String
    )

    /**
     * Same keys as the challenge request, plus token.
     */
    data class PakDownloadUrlRequest(
        @JsonName(name = "pak_id") val pakId: Long,
        @JsonName(name = "manage_type") val manageType: Long,
        @JsonName(name = "album_id") val albumId: Long,
        @JsonName(name = "track_id") val trackId: Long,
        @JsonName(name = "rights_number") val rightsNumber: String,
        @JsonName(name = "bitrate") val bitrate: String,
        @JsonName(name = "token") val token: String
    )

    /**
     * Same keys again, plus success. bitrate is sent as a string here too.
     */
    data class PakDownloadStatusUpdateRequest(
        @JsonName(name = "pak_id") val pakId: Long,
        @JsonName(name = "manage_type") val manageType: Long,
        @JsonName(name = "album_id") val albumId: Long,
        @JsonName(name = "track_id") val trackId: Long,
        @JsonName(name = "rights_number") val rightsNumber: String,
        @JsonName(name = "bitrate") val bitrate: String,
        @JsonName(name = "success") val success: Boolean
    )

}
