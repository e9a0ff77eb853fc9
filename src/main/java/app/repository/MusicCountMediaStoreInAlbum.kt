/*
 * Returns the MediaStore count for one album id, read through the music repository's album DAO.
 */
package app.repository

class MusicCountMediaStoreInAlbum(
    private val repository: MusicRepositoryImpl,
    private val albumId: Long
) {
    suspend operator fun invoke(): Int =
        repository.albumDao.countMediaStoreByAlbumId(albumId)
}
