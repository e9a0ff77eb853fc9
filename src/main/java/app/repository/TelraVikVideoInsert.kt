package app.repository

import app.telravik.TelraVikVideoEntity

internal class TelraVikVideoInsert(
    private val repository: VideoRepositoryImpl,
    private val videoEntities: List<TelraVikVideoEntity>,
) {
    suspend operator fun invoke() {
        // Goes through localVideoStore rather than a DAO directly.
        repository.localVideoStore.insertTelraVikVideos(videoEntities)
    }
}
