package app.repository

class CountTelraVikMusicSuspend(private val repository: PakRepositoryImpl) {
    suspend operator fun invoke(): Int {
    // Runs in the caller's context; no dispatcher switch happens here.
    return repository.localDataSource.countMusicPaks()
}}
