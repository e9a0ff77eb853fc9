package app.repository

import app.telravik.PlaybackHistoryEntity

internal class PlaybackHistoryUpsert(
    private val playbackHistory: PlaybackHistoryEntity,
    private val dao: PlaybackHistoryDao,
) {
    /**
     * Writes the entity fixed at construction; calling again repeats the same write.
     */
    suspend operator fun invoke() {
        dao.upsert(playbackHistory)
    }
}
