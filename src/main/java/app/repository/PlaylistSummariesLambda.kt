/*
 * Builds one summary per playlist and emits them all as a single Success result. It looks up item
 * counts for the contents type, then fetches the music or video thumbnail rows for the given
 * playlist ids and groups them by playlist. Each playlist is then paired with its count and up to
 * ten image URLs.
 */
package app.repository

import app.domain.ComparisonUtils
import jp.zenraren.android.player.data.db.entity.MyPlaylistEntity
import jp.zenraren.android.player.data.db.entity.PlaylistThumbnailInfo
import jp.zenraren.android.player.data.db.entity.PlaylistSummary
import kotlinx.coroutines.flow.FlowCollector
import jp.zenraren.android.player.model.ContentsType
import jp.zenraren.android.player.model.Result

internal class PlaylistSummariesLambda(val repository: MyPlaylistRepositoryImpl, val contentsType: ContentsType) {
    suspend operator fun invoke(flowCollector: FlowCollector<Result<List<PlaylistSummary>>>, playlists: List<MyPlaylistEntity>, enabled: Boolean) {
        // When not enabled, nothing is emitted, so the collector gets no result from this call.
        if (!enabled) {
            return
        }
        val ids = playlists.map(MyPlaylistEntity::id)
        // If an id appears more than once, the last pair wins; an id with no entry counts as 0
        // below.
        val counts = repository.localDataSource.getPlaylistsWithItemCount(contentsType).associate { (myPlaylistEntity, itemCount) -> myPlaylistEntity.id to itemCount }
        val imageUrls = when (contentsType) {
            ContentsType.MUSIC -> repository.localDataSource.getMusicItemImages(ids)
            ContentsType.VIDEO -> repository.localDataSource.getVideoItemImages(ids)
        }.groupBy(PlaylistThumbnailInfo::myPlaylistId)
        val summaries = playlists.map { playlist ->
            val count = counts[playlist.id] ?: 0
            val viewsForPlaylist = imageUrls[playlist.id]
            // Thumbnails are sorted by item index, empty URLs are dropped, duplicates are removed
            // keeping the first, and the list is capped at ten. For example, indices 2, 0, 1 with
            // URLs c, a, a give [a, c].
            PlaylistSummary(myPlaylist = playlist, itemCount = count, thumbnailCandidates = if (viewsForPlaylist != null) viewsForPlaylist.sortedWith { v1, v2 -> ComparisonUtils.compareNullable(v1.itemIndex, v2.itemIndex) }.map(PlaylistThumbnailInfo::imageUrl).filter { it.isNotEmpty() }.distinct().take(10) else emptyList())
        }
        flowCollector.emit(Result.Success(summaries))
    }
}
