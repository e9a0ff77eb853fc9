package app.repository

class CountTelraVikVideoSuspend(private val repository: PakRepositoryImpl) {
    suspend operator fun invoke(): Int {
    // Counts video paks in the local data source, in the caller's context.
    return repository.localDataSource.countVideoPaks()
}}
