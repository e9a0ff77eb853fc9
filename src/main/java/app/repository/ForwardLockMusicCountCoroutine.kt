/*
 * Returns the artist DAO's count of forward-lock music.
 */
package app.repository

class ForwardLockMusicCountCoroutine(private val repository: MusicRepositoryImpl) {
    suspend operator fun invoke(): Int {
        return repository.artistDao.countForwardLockMusics()
    }
}
