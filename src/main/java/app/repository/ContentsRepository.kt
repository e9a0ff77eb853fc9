/*
 * Declares how stored playback history is read and changed by content type: a shared filter state,
 * a one-off lookup, a stream of lists, an update and a delete. Lookups and deletes report failure
 * through Result; the update returns nothing.
 */
package app.repository

import jp.zenraren.android.player.data.db.entity.PlaybackHistoryEntity
import jp.zenraren.android.player.data.db.entity.PlaybackHistoryProvider
import jp.zenraren.android.player.model.ContentsFilter
import jp.zenraren.android.player.model.ContentsType
import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

interface ContentsRepository {
    /**
     * Hands out the mutable flow itself, so holders can change the filter without calling
     * setContentsFilter.
     */
    fun getContentsFilterFlow(): MutableStateFlow<ContentsFilter>
    fun setContentsFilter(filter: ContentsFilter)
    /**
     * The history of one item, looked up by its media id, cloud track id and pak id.
     */
    suspend fun fetchContents(mediaId: Long, albumReading: String, pakId: String, contentsType: ContentsType): Result<PlaybackHistoryProvider>
    fun observeContents(libraryType: ContentsType): Flow<Result<List<PlaybackHistoryProvider>>>
    suspend fun updatePlaybackHistory(history: PlaybackHistoryEntity)
    suspend fun deleteContent(mediaId: Long, cloudTrackId: String, libraryType: ContentsType, pakId: String): Result<Unit>
}
