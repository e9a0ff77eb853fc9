package app.repository

import app.telravik.PlaybackHistoryEntity

internal class PlaybackHistoryUpsert(
    private val repository: PlaybackHistoryRepositoryImpl,
    private val playbackHistory: PlaybackHistoryEntity,
) {
    /**
     * Writes the entity fixed at construction; calling again repeats the same write.
     */
    suspend operator fun invoke() {
        repository.playbackHistoryDao.insert(playbackHistory)
    }
}
