package app.repository

import app.telravik.TelraVikMusicEntityImpl

class TelraVikMusicsByAlbum(private val repository: LibraryRepositoryImpl) {
    /**
     * Both keys and values may be null, so callers must handle null groups.
     */
    suspend operator fun invoke(): Map<Long?, List<TelraVikMusicEntityImpl?>?> {
        return repository.playlistDao.getTelraVikMusicsGroupByAlbum()
    }
}
