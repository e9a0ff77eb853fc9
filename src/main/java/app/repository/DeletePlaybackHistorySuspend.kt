/*
 * Deletes one playback history row through the repository's DAO and turns the deleted-row count
 * into a Result. A count of zero becomes an error value instead of a thrown exception.
 */
package app.repository

import jp.zenraren.android.player.model.ContentsType
import jp.zenraren.android.player.model.Result

class DeletePlaybackHistorySuspend(private val repository: PlaybackHistoryRepositoryImpl, private val playbackId: Long, private val contentsKey: String, private val profileId: String, private val contentsType: ContentsType) {
    suspend operator fun invoke(): Result<Unit> {
    // The DAO takes contentsType before profileId, unlike this class's constructor.
    val deletedRows = repository.playbackHistoryDao.deleteHistory(
        playbackId, contentsKey, contentsType, profileId
    )
    return if (deletedRows < 1) {
        Result.Error(IllegalStateException("Failed to delete PlaybackHistory."))
    } else {
        Result.Success(Unit)
    }
}}
