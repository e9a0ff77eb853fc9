/*
 * Wraps a collector. Successful results are turned into a playback history list that keeps only
 * Music items before being forwarded, while errors pass through unchanged.
 */
package app.domain

import app.mapper.toPlaybackHistoryList
import jp.zenraren.android.player.model.Music
import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.flow.FlowCollector

class RecentlyPlayedMusicFilter<T : Result<List<DefaultComposedCountryList>>> (private val collector: FlowCollector<T>) : FlowCollector<T> by collector{
    override suspend fun emit(value: T) {
        var result: Result<*> = value

        when(value){
            is Result.Success -> {
                result = Result.Success(value.value.toPlaybackHistoryList().filterIsInstance<Music>())
            }
            is Result.Error -> {
            }
        }

        // A Success payload now holds Music items rather than the declared element type; the
        // unchecked cast lets it pass as T.
        collector.emit(result as T)
    }
}
