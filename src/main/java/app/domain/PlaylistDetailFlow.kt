/*
 * Adapts a flow of pairs, each holding a playlist entity and its album entities, into a flow of
 * MyPlaylistDetail results. Collecting PlaylistDetailFlow collects the upstream flow through
 * PlaylistDetailCollector. That collector maps each value and forwards it downstream in the same
 * order, so the mapping runs again on every collection.
 */
package app.domain

import jp.zenraren.android.player.data.db.entity.MyPlaylistEntity
import app.mapper.RightsMapper
import jp.zenraren.android.player.model.MyPlaylistDetail
import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PlaylistDetailFlow(
    private val upstream: Flow<Result<Pair<MyPlaylistEntity, List<RightsEntity>>>>,
    private val useCase: MyPlaylistUseCase
) : Flow<Result<MyPlaylistDetail>> {
    override suspend fun collect(collector: FlowCollector<Result<MyPlaylistDetail>>) {
        upstream.collect(PlaylistDetailCollector(collector, useCase))
    }

    class PlaylistDetailCollector(
        private val downstream: FlowCollector<Result<MyPlaylistDetail>>,
        private val useCase: MyPlaylistUseCase
    ) : FlowCollector<Result<Pair<MyPlaylistEntity, List<RightsEntity>>>> {
        override suspend fun emit(value: Result<Pair<MyPlaylistEntity, List<RightsEntity>>>) {
            // Errors pass through unchanged; a success is converted by RightsMapper from the use
            // case's fileHelper, the playlist entity and its album list.
            val result = when(value) {
                is Result.Error -> value
                is Result.Success -> Result.Success(
                    RightsMapper.toMyPlaylistDetail(
                        fileHelper = useCase.fileHelper,
                        entity = value.data.first,
                        albums = value.data.second
                    )
                )
            }
            // Each upstream value produces exactly one downstream emission, and emit suspends
            // until downstream has taken it.
            downstream.emit(result)
        }
    }
}
