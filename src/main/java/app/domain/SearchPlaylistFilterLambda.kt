/*
 * Converts playlist summaries into playlists that keep only existing thumbnail files, then keeps
 * those whose name contains the query, ignoring case; an error result passes through unchanged.
 */
package app.domain

import jp.zenraren.android.player.data.db.entity.PlaylistSummary
import jp.zenraren.android.player.model.MyPlaylist
import jp.zenraren.android.player.model.Result

/**
 * Lambda from playlist search
 */
internal class SearchPlaylistFilterLambda(private val useCase: DownloadContentsProvider) {

    /**
     * An empty query matches every name, because contains with an empty string is true.
     */
    suspend fun invoke(result: Result<List<PlaylistSummary>>, query: String): Result<List<MyPlaylist>> =
        when (result) {
            is Result.Error -> result

            is Result.Success ->
                result.value
                    .map { summary ->
                        with(summary.myPlaylist) {
                            // Mapping runs before the name filter, so the existing-file check runs
                            // for every summary, even ones the query then drops.
                            MyPlaylist(
                                id,
                                myPlaylistName,
                                useCase.filterExistingFiles(summary.thumbnailCandidates),
                                contentsType
                            )
                        }
                    }
                    .filter { playlist ->
                        playlist.myPlaylistName.contains(query, ignoreCase = true)
                    }
                    .let { Result.Success(it) }
        }
}
