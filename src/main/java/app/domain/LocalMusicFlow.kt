/*
 * Wraps a flow of music lists and, in each success, keeps only the entries whose isRingtone is
 * true. Errors pass through unchanged, and each source emission yields one emission downstream.
 */
package app.domain

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import jp.zenraren.android.player.model.LocalMusic
import jp.zenraren.android.player.model.Result

class LocalMusicFlow(private val source: Flow<Result<List<LocalMusic>>>) : Flow<Result<List<LocalMusic>>> {
    override suspend fun collect(collector: FlowCollector<Result<List<LocalMusic>>>) {
        // Nothing runs until collected. Each collection starts a new collection of the source, and
        // an empty success list stays an empty success.
        source.collect { result ->
            val filtered = when (result) {
                is Result.Success -> Result.Success(result.value.filter(LocalMusic::isRingtone))
                is Result.Error -> result
            }
            collector.emit(filtered)
        }
    }
}
