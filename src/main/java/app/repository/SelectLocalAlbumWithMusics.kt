/*
 * Loads all albums with their musics and always wraps them in Success, even when the list is
 * empty.
 */
package app.repository

import app.database.AlbumWithMusics
import jp.zenraren.android.player.model.Result

class SelectLocalAlbumWithMusics(private val repository: AlbumRepositoryImpl) {
    suspend operator fun invoke(): Result<List<AlbumWithMusics>> {
        val list = repository.albumDao.getAllAlbums()
        return Result.Success(list)
    }
}
