package app.repository

/**
 * Returns the DAO's local music count as is, on the caller's dispatcher.
 */
class LocalMusicCountCoroutine(private val repository: MusicRepositoryImpl) {
    suspend operator fun invoke(): Int {
        return repository.musicDao.countLocalMusics()
    }
}
