/*
 * Sealed type: every implementor exposes a MyPlaylistItemEntity, so when-expressions over it can
 * be exhaustive.
 */
package jp.zenraren.android.player.data.db.entity

sealed interface MyPlaylistItemSource {
    val myPlaylistItem: MyPlaylistItemEntity
}
