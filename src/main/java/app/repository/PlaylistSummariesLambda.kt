package app.repository

import app.domain.ComparisonUtils
import app.telravik.MyPlaylistEntity
import app.telravik.MyPlaylistSummaryView
import app.telravik.PlaylistSummary
import kotlinx.coroutines.flow.FlowCollector
import jp.zenraren.android.player.model.ContentsType
import jp.zenraren.android.player.model.Result

internal class PlaylistSummariesLambda(val repository: MyPlaylistRepositoryImpl, val contentsType: ContentsType) {
    suspend operator fun invoke(flowCollector: FlowCollector<Result<List<PlaylistSummary>>>, playlists: List<MyPlaylistEntity>, enabled: Boolean) {
        // When disabled, nothing is emitted, not even an empty success.
        if (!enabled) {
            return
        }
        val ids = playlists.map(MyPlaylistEntity::rowId)
        val counts = repository.localDataSource.getPlaylistsWithItemCount(contentsType).associate { (myPlaylistEntity, itemCount) -> myPlaylistEntity.rowId to itemCount }
        val imageUrls = when (contentsType) {
            ContentsType.MUSIC -> repository.localDataSource.getMusicItemImages(ids)
            ContentsType.VIDEO -> repository.localDataSource.getVideoItemImages(ids)
        }.groupBy(MyPlaylistSummaryView::myPlaylistId)
        val summaries = playlists.map { playlist ->
            val count = counts[playlist.rowId] ?: 0
            val viewsForPlaylist = imageUrls[playlist.rowId]
            // Sorted by itemIndex, then empty URLs dropped and duplicates removed before the cap
            // of 10. For example, 12 views with 2 empty and 1 repeated URL give 9 URLs.
            PlaylistSummary(playlist = playlist, itemCount = count, imageUrls = if (viewsForPlaylist != null) viewsForPlaylist.sortedWith { v1, v2 -> ComparisonUtils.compareNullable(v1.itemIndex, v2.itemIndex) }.map(MyPlaylistSummaryView::imageUrl).filter { it.isNotEmpty() }.distinct().take(10) else emptyList())
        }
        flowCollector.emit(Result.Success(summaries))
    }
}
