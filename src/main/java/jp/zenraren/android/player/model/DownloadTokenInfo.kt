/*
 * Murket is the only variant, a data class compared by both its token and its downloadable flag.
 */
package jp.zenraren.android.player.model

sealed interface DownloadTokenInfo {
    val downloadToken: String
    val isDownloadable: Boolean

    /**
     * ダウンロードトークン・ダウンロード可否
     */
    data class Murket(
        override val downloadToken: String,
        override val isDownloadable: Boolean,
    ) : DownloadTokenInfo
}
