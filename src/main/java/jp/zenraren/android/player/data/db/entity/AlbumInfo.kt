/*
 * Contract for types exposing an album id and an album image string.
 */
package jp.zenraren.android.player.data.db.entity

interface AlbumInfo {
    val albumId: Long
    val albumImage: String
}
