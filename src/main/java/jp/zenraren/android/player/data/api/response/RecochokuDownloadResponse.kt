/*
 * Holds a nullable download URL and a separate status-update URL.
 */
package jp.zenraren.android.player.data.api.response

class RecochokuDownloadResponse {

    data class RecochokuDownloadUrlResponse(
        val downloadUrl: String? = null,
        val statusUpdateUrl: String? = null
    ) : HttpResponse

}
