package app.repository

class AlbumDeleteLocal(
    private val repository: AlbumRepositoryImpl,
    private val albumId: Long
) {
    suspend operator fun invoke() {
        // The MediaStore album id is fixed at construction, so each instance deletes one album only.
        repository.albumDao.deleteByMsAlbumId(albumId)
    }
}
