/*
 * Holds three nullable response shapes, each also carrying a bitrate string: a content URL, a
 * challenge nonce and a status-update success flag.
 */
package jp.zenraren.android.player.data.api.response

object PakDownloadResponse {

    data class PakDownloadUrlResponse(
        val contentUrl: String? = null,
        val bitrate: String? = null
    ) : HttpResponse

    data class PakDownloadChallengeResponse(
        val nonce: String? = null,
        val bitrate: String? = null
    ) : HttpResponse

    data class PakDownloadStatusUpdateResponse(
        val success: Boolean? = null,
        val bitrate: String? = null
    ) : HttpResponse

}
