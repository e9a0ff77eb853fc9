package app.repository

class TelraVikVideosGroupByAlbumFunction(
    private val repository: PakRightsRepositoryImpl
) {
    /**
     * Returns the DAO's album grouping as is, with no mapping or wrapping.
     */
    suspend operator fun invoke(): Any? {
        return repository.pakDao.getVideoAlbums()
    }
}
