/*
 * Turns a flow of playlist entities, each paired with its item list, into a flow of playlist
 * details. Each collect call subscribes to the source through a new MapCollector. The collector
 * maps each success with RightsMapper and the use case's fileHelper, and passes errors through
 * unchanged.
 */
package app.domain

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import jp.zenraren.android.player.model.MyPlaylistDetail
import jp.zenraren.android.player.model.Result
import app.mapper.RightsMapper
import jp.zenraren.android.player.data.db.entity.MyPlaylistEntity

class MyPlaylistDetailFlow(private val source: Flow<Result<Pair<MyPlaylistEntity, List<*>>>>, private val playlistUseCase: MyPlaylistUseCase) : Flow<Result<MyPlaylistDetail>> {
    override suspend fun collect(collector: FlowCollector<Result<MyPlaylistDetail>>) {
        // A new MapCollector per call means collectors share no state.
        source.collect(MapCollector(collector, playlistUseCase))
    }

    class MapCollector(
        private val collector: FlowCollector<Result<MyPlaylistDetail>>,
        private val playlistUseCase: MyPlaylistUseCase,
    ) : FlowCollector<Result<Pair<MyPlaylistEntity, List<*>>>> {
        /**
         * Each value is forwarded before the next is accepted, so order is kept.
         */
        override suspend fun emit(value: Result<Pair<MyPlaylistEntity, List<*>>>) = collector.emit(
            when (value) {
                is Result.Success -> Result.Success(RightsMapper.toMyPlaylistDetail(playlistUseCase.fileHelper, value.data.first, value.data.second))
                is Result.Error -> value
            }
        )
    }
}
