/*
 * Asks the data source to delete the playlist items tied to one media ID, and returns nothing.
 */
package app.repository

class DeleteMyPlaylistItemByMsMediaIdCoroutine(
    private val repository: MyPlaylistRepositoryImpl,
    private val msMediaId: Long,
) {
    suspend operator fun invoke() {
        repository.localDataSource.deleteItemsByMediaId(
            msMediaId = msMediaId
        )
    }
}
