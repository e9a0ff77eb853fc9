/*
 * A suspending callable that returns the product images from the repository's local data source.
 */
package app.repository

internal class PakProductImagesLambda(val repository: PakRightsRepositoryImpl) {
    suspend operator fun invoke() = repository.localDataSource.getProductImages()
}
