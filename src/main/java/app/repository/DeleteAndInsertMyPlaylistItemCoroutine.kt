package app.repository

import jp.zenraren.android.player.model.Result

class DeleteAndInsertMyPlaylistItemCoroutine(
    private val repository: MyPlaylistRepositoryImpl,
    private val playlistId: Long,
    private val items: ArrayList<app.viewmodel.LocalMyPlaylistItemEntity>,
) : suspend () -> Result<List<PlaylistItemWithDetail>> {
    override suspend operator fun invoke(): Result<List<PlaylistItemWithDetail>> {
        val itemsWithDetail = repository.localDataSource.getPlaylistItemsWithDetails(
            playlistId,
            items,
        )
        // Emptiness is the only failure signal. Any non-empty list counts as success, even one
        // shorter than items.
        return if (itemsWithDetail.isEmpty()) {
            Result.Error(IllegalStateException("Failed to insert MyPlaylistItem."))
        } else {
            Result.Success(itemsWithDetail)
        }
    }
}
