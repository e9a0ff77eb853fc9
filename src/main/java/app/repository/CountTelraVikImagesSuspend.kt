package app.repository

private class CountTelraVikImagesSuspend(
    private val repository: PakRightsRepositoryImpl
) {
    /**
     * Reads the count through the repository's localDataSource each time it is invoked.
     */
    suspend operator fun invoke(): Int = repository.localDataSource.countTelraVikImages()
}
