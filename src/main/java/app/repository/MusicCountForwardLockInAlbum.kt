package app.repository

class MusicCountForwardLockInAlbum(
    private val repository: MusicRepositoryImpl,
    private val albumId: Long
) {
    /**
     * Adds two separate counts with no deduplication, so 3 rights plus 2 playlist rows gives 5.
     */
    suspend operator fun invoke(): Int =
        repository.rightsDao.countByAlbumId(albumId) +
                repository.playlistDao.countForwardLockByAlbumId(albumId)
}
