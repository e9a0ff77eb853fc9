/*
 * Picks the music or video history query by contents type and takes the first row it returns. That
 * row is wrapped as Success, or an Error is returned when the query yields nothing.
 */
package app.repository

import jp.zenraren.android.player.data.db.entity.PlaybackHistoryProvider
import jp.zenraren.android.player.model.ContentsType
import jp.zenraren.android.player.model.Result

/**
 * One-shot suspend that looks up a single history record by content and media key.
 */
internal class PlaybackHistoryByIdSuspend(
    private val repository: PlaybackHistoryRepositoryImpl,
    private val historyId: Long,
    private val contentId: String,
    private val mediaKey: String,
    private val contentsType: ContentsType,
) {
    suspend operator fun invoke(): Result<PlaybackHistoryProvider> {
        // Only the first match is used, and any further rows matching the same keys are dropped.
        val history: PlaybackHistoryProvider? = createEntity(contentsType).firstOrNull()
        return when (history != null) {
            true -> Result.Success(history)
            false -> Result.Error(IllegalStateException("PlaybackHistoryWithMedia not found"))
        }
    }

    /**
     * Both branches pass the same history id, content id and media key; only the DAO method
     * differs.
     */
    private fun createEntity(contentsType: ContentsType) = when (contentsType) {
        ContentsType.MUSIC -> repository.playbackHistoryDao.findMusicHistory(
            historyId,
            contentId,
            mediaKey
        )
        ContentsType.VIDEO -> repository.playbackHistoryDao.findVideoHistory(
            historyId,
            contentId,
            mediaKey
        )
    }
}
