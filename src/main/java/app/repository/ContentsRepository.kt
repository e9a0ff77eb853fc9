package app.repository

import app.telravik.PlaybackHistoryEntity
import jp.zenraren.android.player.model.ContentsFilter
import jp.zenraren.android.player.model.ContentsType
import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

interface ContentsRepository {
    /**
     * Callers get the mutable flow itself and can set the filter without setContentsFilter.
     */
    fun getContentsFilterFlow(): MutableStateFlow<ContentsFilter>
    fun setContentsFilter(filter: ContentsFilter)
    /**
     * Reports only success or failure; this call returns no contents.
     */
    suspend fun fetchContents(productId: Long, orderNumber: String, title: String, libraryType: ContentsType): Result<Unit>
    fun observeContents(libraryType: ContentsType): Flow<List<Content>>
    suspend fun updatePlaybackHistory(history: PlaybackHistoryEntity): Result<Unit>
    suspend fun deleteContent(productId: Long, orderNumber: String, libraryType: ContentsType, title: String): Result<Unit>
}
