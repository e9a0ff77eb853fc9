package app.repository

class FetchAlbumImageResult(
    private val repository: ZenraRenDownloadRepositoryImpl,
    private val albumId: Long
) {
    /**
     * Returns the jacket for albumId untyped, so callers must cast the result.
     */
    suspend operator fun invoke(): Any? {
        return repository.albumImageDataSource.getAlbumJacket(albumId)
    }
}
