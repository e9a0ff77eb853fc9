/*
 * Loads all MediaStore music rows from the album DAO; the result is always Success, and DAO
 * exceptions propagate to the caller.
 */
package app.repository

import jp.zenraren.android.player.data.db.entity.LocalMusicEntity
import jp.zenraren.android.player.model.Result

class AllMediaStoreMusicsCoroutine(
    private val repository: MusicRepositoryImpl,
) : suspend () -> Result<List<LocalMusicEntity>> {
    override suspend operator fun invoke() = Result.Success(repository.albumDao.allMediaStoreMusics())
}
