/*
 * Adapts a flow of playlist summaries into a flow of MyPlaylist results, emitting one mapped value
 * for each upstream emission, in order. Errors pass through unchanged.
 */
package app.domain

import jp.zenraren.android.player.data.db.entity.PlaylistSummary
import jp.zenraren.android.player.model.MyPlaylist
import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class PlaylistSummaryMyPlaylistFlow(
    private val upstream: Flow<Result<List<PlaylistSummary>>>,
    private val useCase: MyPlaylistUseCase,
) : Flow<Result<List<MyPlaylist>>> {
    override suspend fun collect(collector: FlowCollector<Result<List<MyPlaylist>>>) {
        // Nothing runs until collect is called, and each collection collects upstream anew.
        upstream.collect { result: Result<List<PlaylistSummary>> ->
            val mapped = when (result) {
                is Result.Success -> Result.Success(
                    result.value.map { summary ->
                        with(summary.myPlaylist) {
                            // Thumbnail candidates are filtered by useCase.filterExistingPaths on
                            // every emission, once for each summary.
                            MyPlaylist(
                                rowId = rowId,
                                myPlaylistName = myPlaylistName,
                                albumJacketPathList = useCase.filterExistingPaths(summary.thumbnailCandidates),
                                contentsType = contentsType,
                            )
                        }
                    },
                )
                is Result.Error -> result
            }
            // emit suspends until the collector has handled the value, so the upstream waits for
            // it.
            collector.emit(mapped)
        }
    }
}
