/*
 * Looks up a downloaded image by artist name and order number through the image DAO, returning its
 * result untyped as Any?.
 */
package app.repository

class DownloadedImageWithArtistCoroutine(
    private val repository: ImageRepositoryImpl,
    private val artistName: String,
    private val orderNumber: String,
) : suspend () -> Any? {
    override suspend operator fun invoke() = repository.imageDao.downloadedImageWithArtist(artistName, orderNumber)
}
