package app.repository

/**
 * One-shot suspend that loads forward lock entities for musics grouped by album.
 */
internal class OldForwardLockMusicsByAlbumSuspend(
    private val repository: MusicRepositoryImpl
) {
    /**
     * Returns the rights DAO result unchanged, with no mapping or filtering.
     */
    suspend fun invoke() = repository.rightsDao.findOldForwardLockMusicsGroupByAlbum()
}
