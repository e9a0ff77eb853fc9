package app.repository

class ForwardLockVideoAlbumImagesCoroutine(private val repository: VideoRepositoryImpl) {
    suspend operator fun invoke(): Any? {
        // Returns the DAO result directly, with no mapping or null handling here.
        return repository.dao.allForwardLockVideoAlbumImages()
    }
}
