/*
 * Extends Video with msMediaId plus separate sort keys for artist, album and the item itself.
 */
package jp.zenraren.android.player.model

interface LocalVideo: Video {
    val msMediaId: Long

    /**
     * アーティストのソートキー
     */
    val artistSortKey: String

    /**
     * アルバムのソートキー
     */
    val albumSortKey: String

    /**
     * ソートキー
     */
    val sortKey: String
}
