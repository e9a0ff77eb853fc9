package app.repository

/**
 * One-shot suspend that loads forward lock entities for album images.
 */
internal class OldForwardLockAlbumImagesSuspend(
    private val repository: MusicRepositoryImpl
) {
    /**
     * Returns the rights DAO result unchanged, with no mapping or filtering.
     */
    suspend fun invoke() = repository.rightsDao.findOldForwardLockAlbumImages()
}
