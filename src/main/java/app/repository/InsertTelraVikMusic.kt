package app.repository

import app.telravik.TelraVikMusicEntityImpl

class InsertTelraVikMusic(
    private val repository: LibraryRepositoryImpl,
    private val musics: List<TelraVikMusicEntityImpl?>
) {
    /**
     * Passes the list through unchanged; null entries reach the DAO as given.
     */
    suspend operator fun invoke(): Unit {
        repository.playlistDao.insertTelraVikMusics(musics)
    }
}
