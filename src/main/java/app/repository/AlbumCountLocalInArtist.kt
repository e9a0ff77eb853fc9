package app.repository

class AlbumCountLocalInArtist(
    private val repository: AlbumRepositoryImpl,
    private val artistName: String
) {
    /**
     * Albums are matched by artist name, not by id.
     */
    suspend operator fun invoke(): Int =
        repository.albumDao.countByArtistName(artistName)
}
