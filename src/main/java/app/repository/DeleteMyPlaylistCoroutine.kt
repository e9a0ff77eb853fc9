/*
 * Turns the row count returned by the data source into a Result with no row data: a count of zero
 * yields an Error, and one or more yields Success.
 */
package app.repository

import jp.zenraren.android.player.model.Result

/** Deletes a MyPlaylist by its ID. */
class DeleteMyPlaylistCoroutine(
    private val repository: MyPlaylistRepositoryImpl,
    private val playlistId: Long
) {
    suspend operator fun invoke(): Result<Unit> {
        val deletedRowsCount = repository.localDataSource.deleteEmptyPlaylists(playlistId)

        if (deletedRowsCount < 1) {
            return Result.Error(IllegalStateException("Failed to delete MyPlaylist."))
        } else {
            return Result.Success(Unit)
        }
    }
}
