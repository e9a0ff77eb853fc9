package app.repository

private class ForwardLockVideosGroupByAlbumSuspend(
    private val repository: VideoRepositoryImpl
) {
    /**
     * Delegates to the repository's mediaStoreDao, and the grouped result stays typed as Any.
     */
    suspend operator fun invoke(): Any = repository.mediaStoreDao.groupByAlbum()
}
