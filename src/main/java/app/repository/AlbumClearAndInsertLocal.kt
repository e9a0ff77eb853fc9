/*
 * Replaces the stored local albums with the list given at construction, through the album DAO's
 * clear-and-insert call.
 */
package app.repository

import jp.zenraren.android.player.data.db.entity.LocalAlbumEntity

class AlbumClearAndInsertLocal(
    private val repository: AlbumRepositoryImpl,
    private val albums: List<LocalAlbumEntity>
) {
    suspend operator fun invoke() {
        repository.albumDao.clearAndInsert(albums)
    }
}
