/*
 * A read-only view of a pak's id, display and kana fields, which DownloadedPakEntity implements.
 */
package jp.zenraren.android.player.data.db.entity

interface DownloadedPakInfo {
    val pakId: String
    val pakName: String
    val pakImageUrl: String
    val pakArtistName: String
    val pakNameKana: String
    val pakArtistNameKana: String
    val pakArtistId: String
}
