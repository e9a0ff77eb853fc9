/*
 * Holds nullable download and status-update URLs, both defaulting to null.
 */
package jp.zenraren.android.player.data.api.response

class MusicStoreDownloadResponse {

    data class MusicStoreDownloadUrlResponse(

        val downloadUrl: String? = null,

        val statusUpdateUrl: String? = null

    ) : HttpResponse
}
