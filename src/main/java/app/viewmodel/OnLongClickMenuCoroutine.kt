/*
 * Fetches data for the given playlist and routes the outcome. Errors go to the view model's error
 * handler, and a success is wrapped in a one-shot Event on detailEvent.
 */
package app.viewmodel

import jp.zenraren.android.player.model.Event
import jp.zenraren.android.player.model.MyPlaylist
import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.CoroutineScope

class OnLongClickMenuCoroutine(private val viewModel: MyPlaylistListViewModel, private val playlist: MyPlaylist) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (val result = viewModel.fetchPlaylists(playlist)) {
            is Result.Error -> {
                viewModel.errorHandler.handle(result.error)
            }
            is Result.Success -> {
                // Wrapping the data in an Event lets observers take it once, and setting value
                // requires the main thread.
                viewModel.detailEvent.value = Event(result.data)
            }
        }
    }
}
