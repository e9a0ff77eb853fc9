package app.repository

class DeleteMyPlaylistItemByCloudTrackIdCoroutine(
    private val repository: MyPlaylistRepositoryImpl,
    private val playlistId: String,
    private val cloudTrackId: String
) {
    suspend operator fun invoke() {
        // Named arguments keep the two String IDs from being silently swapped.
        repository.localDataSource.deleteItemByTrackAndPak(
            playlistId = playlistId,
            cloudTrackId = cloudTrackId
        )
    }
}
