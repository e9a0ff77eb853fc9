/*
 * Sends the playlist id and items to the local data source, which returns Long values, and wraps
 * that list in a Result.
 */
package app.repository

import jp.zenraren.android.player.data.db.entity.MyPlaylistItemEntity
import jp.zenraren.android.player.model.Result

class DeleteAndInsertMyPlaylistItemCoroutine(
    private val repository: MyPlaylistRepositoryImpl,
    private val playlistId: Long,
    private val items: ArrayList<MyPlaylistItemEntity>,
) {
    suspend operator fun invoke(): Result<List<Long>> {
        val itemsWithDetail = repository.localDataSource.getPlaylistItemsWithDetails(
            playlistId,
            items,
        )
        // Only a non-empty list counts as success; an empty one yields Result.Error with the
        // insert-failure message.
        return if (itemsWithDetail.isEmpty()) {
            Result.Error(IllegalStateException("Failed to insert MyPlaylistItem."))
        } else {
            Result.Success(itemsWithDetail)
        }
    }
}
