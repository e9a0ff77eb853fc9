/*
 * Asks the data source to remove playlist items matching both the cloud track ID and the pak ID,
 * and returns nothing.
 */
package app.repository

class DeleteMyPlaylistItemByCloudTrackIdCoroutine(
    private val repository: MyPlaylistRepositoryImpl,
    private val cloudTrackId: String,
    private val pakId: String
) {
    suspend operator fun invoke() {
        repository.localDataSource.deleteItemByTrackAndPak(
            cloudTrackId = cloudTrackId,
            pakId = pakId
        )
    }
}
