/*
 * Returns the playlist DAO's forward-lock music grouped by album key. The key, each list and each
 * entry may be null.
 */
package app.repository

import jp.zenraren.android.player.data.db.entity.ForwardLockMusicEntityImpl

class ForwardLockMusicsByAlbum(private val repository: LibraryRepositoryImpl) {
    suspend operator fun invoke(): Map<Long?, List<ForwardLockMusicEntityImpl?>?> {
        return repository.playlistDao.getForwardLockMusicsGroupByAlbum()
    }
}
