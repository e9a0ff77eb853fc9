/*
 * Extends Video with rights and catalogue ids plus a download-link API URL.
 */
package jp.zenraren.android.player.model

interface RightsVideo : Video {
    val rightsNum: String
    val trackId: Long
    val artistId: Long
    val productTypeKana: String
    val albumId: Long
    val downloadLinkApiUrl: String
}
