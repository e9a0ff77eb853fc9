/*
 * Sets a playlist's index through the local data source and turns the returned value into a
 * Result.
 */
package app.repository

import jp.zenraren.android.player.model.Result

/**
 * マイプレイリストの並び順を更新する suspend 関数
 */
class PlaylistIndexUpdater(
    private val index: Int,
    private val playlistId: Long,
    private val repository: MyPlaylistRepositoryImpl
) {
    suspend operator fun invoke(): Result<Unit> {
        val result = repository.localDataSource.updatePlaylistIndex(index, playlistId)
        // Only a negative return is a failure; zero or any positive value gives Success(Unit).
        return if (result < 0L) {
            Result.Error(
                IllegalStateException("Failed to update MyPlaylistList.")
            )
        } else {
            Result.Success(Unit)
        }
    }
}
