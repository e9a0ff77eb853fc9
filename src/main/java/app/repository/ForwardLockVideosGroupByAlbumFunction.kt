package app.repository

class ForwardLockVideosGroupByAlbumFunction(
    private val repository: PakRightsRepositoryImpl
) {
    /**
     * Returns the DAO's album grouping as is, with no mapping or wrapping.
     */
    suspend operator fun invoke(): Any? {
        return repository.pakDao.getVideoAlbums()
    }
}
