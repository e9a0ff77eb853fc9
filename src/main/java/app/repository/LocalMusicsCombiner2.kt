/*
 * Maps three raw rights lists through RightsMapper into local, forward-lock and old forward-lock
 * music lists, joins them into one list and emits it as a single Result.Success.
 */
package app.repository

import app.mapper.RightsMapper
import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.flow.FlowCollector

internal class LocalMusicsCombiner2(
    private val collector: FlowCollector<Result<*>>
) {
    suspend operator fun invoke(de: List<Any>, es: List<Any>, ps: List<Any>, shouldEmit: Boolean) {
        val localMusics = RightsMapper.toLocalMusicList(de)
        val localForwardLockMusics = RightsMapper.toLocalForwardLockMusicList(es)
        val oldZenraRenForwardLockMusics = RightsMapper.toOldZenraRenForwardLockMusicList(ps)
        
        // The order is fixed: local, then forward-lock, then old ZenraRen forward-lock. Duplicates
        // across sources are kept.
        val localMusicList = mutableListOf<Any?>()
        localMusicList.addAll(localMusics)
        localMusicList.addAll(localForwardLockMusics)
        localMusicList.addAll(oldZenraRenForwardLockMusics)

        // When shouldEmit is false the mapping still runs, but the collector receives nothing, so
        // downstream sees no value from this call.
        if (shouldEmit) {
            collector.emit(Result.Success(localMusicList))
        }
    }
}
