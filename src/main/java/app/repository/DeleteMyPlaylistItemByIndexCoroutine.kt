/*
 * Deletes the item at an index within one playlist; Success is returned whatever the data source
 * did, unless it throws.
 */
package app.repository

import jp.zenraren.android.player.model.Result

class DeleteMyPlaylistItemByIndexCoroutine(
    private val itemIndex: Int,
    private val playlistId: Long,
    private val repository: MyPlaylistRepositoryImpl
) {
    suspend operator fun invoke(): Result<Unit> {
        repository.localDataSource.deleteItemByIndex(itemIndex, playlistId)
        return Result.Success(Unit)
    }
}
