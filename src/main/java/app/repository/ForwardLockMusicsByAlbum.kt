package app.repository

import app.telravik.ForwardLockMusicEntityImpl

class ForwardLockMusicsByAlbum(private val repository: LibraryRepositoryImpl) {
    /**
     * Both keys and values may be null, so callers must handle null groups.
     */
    suspend operator fun invoke(): Map<Long?, List<ForwardLockMusicEntityImpl?>?> {
        return repository.playlistDao.getForwardLockMusicsGroupByAlbum()
    }
}
