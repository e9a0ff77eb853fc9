package app.repository

/**
 * Returns the count from mediaStoreDao unchanged, on the caller's dispatcher.
 */
class OldZenraRenMusicCountCoroutine(private val repository: MusicRepositoryImpl) {
    suspend operator fun invoke(): Int {
        return repository.mediaStoreDao.countOldZenraRenMusics()
    }
}
