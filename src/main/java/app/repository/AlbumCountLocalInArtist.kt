package app.repository

class AlbumCountLocalInArtist(
    private val repository: AlbumRepositoryImpl,
    private val artistName: String
) {
    /**
     * Albums are matched by their album artist name, not by id.
     */
    suspend operator fun invoke(): Int =
        repository.albumDao.countByAlbumArtistName(artistName)
}
