/*
 * Implements ContentsRepository over a playback history DAO: a readiness-gated stream of recent
 * history for each content type, single lookups, upserts and deletes, plus an in-memory content
 * filter. Lookup, upsert and delete each build a one-shot helper around this repository and invoke
 * it inside withContext(dispatcher); the helpers reach the DAO through the public
 * playbackHistoryDao property. The filter lives only in this instance's state flow and starts at
 * MUSIC.
 */
package app.repository

import app.history.dao.PlaybackHistoryDao
import jp.zenraren.android.player.data.db.entity.PlaybackHistoryEntity
import jp.zenraren.android.player.data.db.entity.PlaybackHistoryProvider
import app.sortkey.FlowHandler
import jp.zenraren.android.player.model.ContentsFilter
import jp.zenraren.android.player.model.ContentsType
import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combineTransform
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext

class PlaybackHistoryRepositoryImpl(
    private val flowHandler: FlowHandler,
    val playbackHistoryDao: PlaybackHistoryDao,
    private val dispatcher: CoroutineDispatcher,
) : ContentsRepository {

    /**
     * As a StateFlow it drops equal consecutive values, so setting the current filter again does
     * not re-emit.
     */
    private val contentsFilter = MutableStateFlow<ContentsFilter>(ContentsFilter.MUSIC)

    override fun observeContents(type: ContentsType): Flow<Result<List<PlaybackHistoryProvider>>> {
        // The when has no else branch, so as an expression it compiles only while MUSIC and VIDEO
        // cover every ContentsType.
        return when (type) {
            ContentsType.MUSIC -> playbackHistoryDao.getRecentMusicHistory()
            ContentsType.VIDEO -> playbackHistoryDao.getRecentVideoHistory()
        }.combineTransform<List<PlaybackHistoryProvider>, Boolean, Result<List<PlaybackHistoryProvider>>>(flowHandler.readyFlow) { histories, isReady ->
            if (isReady) {
                emit(Result.Success(histories))
            }
        }.catch {
            emit(Result.Error(it))
        }.flowOn(dispatcher)
    }

    override suspend fun fetchContents(
        playbackId: Long, contentsKey: String,
        profileId: String,
        contentsType: ContentsType,
    ): Result<PlaybackHistoryProvider> {
        return withContext(dispatcher) {
            // The arguments follow the helper's constructor order, with profileId before
            // contentsType.
            PlaybackHistoryByIdSuspend(this@PlaybackHistoryRepositoryImpl, playbackId, contentsKey, profileId, contentsType)()
        }
    }

    override fun getContentsFilterFlow(): MutableStateFlow<ContentsFilter> {
        // Returns the mutable flow itself, so callers can also change the filter directly without
        // going through setContentsFilter.
        return contentsFilter
    }

    override fun setContentsFilter(contentsFilter: ContentsFilter) {
        this.contentsFilter.value = contentsFilter
    }

    override suspend fun updatePlaybackHistory(playbackHistory: PlaybackHistoryEntity) {
        withContext(dispatcher) {
            PlaybackHistoryUpsert(this@PlaybackHistoryRepositoryImpl, playbackHistory)()
        }
    }

    override suspend fun deleteContent(
        playbackId: Long, contentsKey: String,
        contentsType: ContentsType,
        profileId: String,
    ): Result<Unit> {
        return withContext(dispatcher) {
            // This method takes contentsType before profileId, but the helper expects profileId
            // first; the positional call swaps them to match.
            DeletePlaybackHistorySuspend(this@PlaybackHistoryRepositoryImpl, playbackId, contentsKey, profileId, contentsType)()
        }
    }
}
