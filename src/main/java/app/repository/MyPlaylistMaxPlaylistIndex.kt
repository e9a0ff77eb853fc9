/*
 * Returns the highest playlist index stored for one contents type, read from the local data
 * source.
 */
package app.repository

import jp.zenraren.android.player.model.ContentsType

class MyPlaylistMaxPlaylistIndex(
    private val repository: app.repository.MyPlaylistRepositoryImpl,
    private val contentsType: ContentsType
) {
    suspend operator fun invoke(): Int =
        repository.localDataSource.getMaxPlaylistIndex(contentsType)
}
