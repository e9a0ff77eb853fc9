/*
 * Groups replies for the Murket download steps: a download URL, a download token with an immediate
 * flag, and whether a token is downloadable.
 */
package jp.zenraren.android.player.data.api.response

class MurketDownloadResponse {

    data class MurketDownloadUrlResponse(

        val url: String? = null

    ) : HttpResponse

    data class MurketDownloadTokenResponse(

        val downloadToken: String? = null,

        val immediateFlag: Boolean? = null

    ) : HttpResponse

    data class MurketDownloadStatusResponse(

        val downloadToken: String? = null,

        val isDownloadable: Boolean? = null

    ) : HttpResponse

}
