/*
 * Inserts one playlist through the local data source and wraps the returned row id in a Result.
 */
package app.repository

import jp.zenraren.android.player.data.db.entity.MyPlaylistEntity
import jp.zenraren.android.player.model.Result

class MyPlaylistInsert(
    private val repository: app.repository.MyPlaylistRepositoryImpl,
    private val playlist: MyPlaylistEntity
) {
    suspend operator fun invoke(): Result<Long> {
        val rowId = repository.localDataSource.insertPlaylist(playlist)
        // A negative row id such as -1 becomes an Error; zero or above is Success.
        return if (rowId < 0) {
            Result.Error(IllegalStateException("Failed to insert MyPlaylist."))
        } else {
            Result.Success(rowId)
        }
    }
}
