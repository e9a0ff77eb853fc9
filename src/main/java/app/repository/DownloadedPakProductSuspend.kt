package app.repository

/**
 * Suspending call that returns downloaded pak products.
 */
internal class DownloadedPakProductSuspend(
    private val repository: PakRightsRepositoryImpl
) {
    /**
     * Returns the local data source result as is, without mapping.
     */
    suspend fun invoke() = repository.localDataSource.getAllDownloadedPaks()
}
