/*
 * A suspending callable that returns the album images from the repository's local data source.
 */
package app.repository

internal class PakAlbumImagesLambda(val repository: PakRightsRepositoryImpl) {
    suspend operator fun invoke() = repository.localDataSource.getAlbumImages()
}
