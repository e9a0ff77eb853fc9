/*
 * Wraps a FlowCollector so that successful LocalMusic lists reach it with ringtone entries
 * removed, while Error results pass through unchanged.
 */
package app.domain

import jp.zenraren.android.player.model.LocalMusic
import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.flow.FlowCollector

class LocalMusicFilterCollector(
    private val upstream: FlowCollector<Result<List<LocalMusic>>>
) : FlowCollector<Result<List<LocalMusic>>> {
    override suspend fun emit(value: Result<List<LocalMusic>>) {
        val filtered: Result<List<LocalMusic>> = when (value) {
            is Result.Error -> {
                value
            }

            is Result.Success -> {
                // A list made only of ringtones becomes an empty Success, not an Error.
                val filteredMusics = value.data.filter { !it.isRingtone }
                Result.Success(filteredMusics)
            }
        }

        upstream.emit(filtered)
    }
}
