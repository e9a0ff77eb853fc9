package app.repository

class VideoOldForwardLockAlbumImages(private val repository: VideoRepositoryImpl) {
    /**
     * Returns the store result as is, with no Result wrapper, unlike VideoAllMediaStoreVideos.
     */
    suspend operator fun invoke() = repository.oldForwardLockStore.getOldForwardLockAlbumImages()
}
