/*
 * Pairs a nullable download URL with a separate nullable status-update URL.
 */
package jp.zenraren.android.player.data.api.response

class ZenraRenDownloadResponse {

    data class ZenraRenDownloadUrlResponse(
        val downloadUrl: String? = null,
        val statusUpdateUrl: String? = null
    ) : HttpResponse

}
