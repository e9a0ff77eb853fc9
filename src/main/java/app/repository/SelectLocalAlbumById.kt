/*
 * Looks up one album with its musics by id.
 */
package app.repository

import app.database.AlbumWithMusics
import jp.zenraren.android.player.model.Result

class SelectLocalAlbumById(
    private val repository: AlbumRepositoryImpl,
    private val albumId: Long
) {
    suspend operator fun invoke(): Result<AlbumWithMusics> {
        val list = repository.albumDao.getAlbumById(albumId)
        // No row yields Error(Album not found), and with several rows only the first is returned.
        return if (list.isNotEmpty()) {
            Result.Success(list[0])
        } else {
            Result.Error(IllegalStateException("Album not found"))
        }
    }
}
