/*
 * Sealed common type for query results that carry a playback history row.
 */
package jp.zenraren.android.player.data.db.entity

sealed interface PlaybackHistoryProvider {
    val playbackHistoryItem: PlaybackHistoryEntity
}
