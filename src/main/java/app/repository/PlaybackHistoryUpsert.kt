/*
 * Inserts one playback history entity through the repository's playbackHistoryDao on invoke.
 */
package app.repository

import jp.zenraren.android.player.data.db.entity.PlaybackHistoryEntity

internal class PlaybackHistoryUpsert(
    private val repository: PlaybackHistoryRepositoryImpl,
    private val playbackHistory: PlaybackHistoryEntity,
) {
    suspend operator fun invoke() {
        repository.playbackHistoryDao.insert(playbackHistory)
    }
}
