/*
 * Loads a playlist's contents once, choosing the music or video stream by the playlist's type and
 * taking only its first emission.
 */
package app.viewmodel

import jp.zenraren.android.player.model.ContentsType
import jp.zenraren.android.player.model.Event
import jp.zenraren.android.player.model.MyPlaylist
import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.flow.first

class FetchMyPlaylistDetailFunction(
    private val playlist: MyPlaylist,
    private val viewModel: MyPlaylistItemViewModel,
) : suspend () -> Unit {
    override suspend fun invoke() {
        val result = when (playlist.contentsType) {
            ContentsType.MUSIC -> viewModel.myPlaylistUseCase.observeMusicContents(playlist.myPlaylistId)
            ContentsType.VIDEO -> viewModel.myPlaylistUseCase.observeVideoContents(playlist.myPlaylistId)
        }.first()

        // Errors go to the shared API error handler; success posts the data as a refresh Event.
        if (result is Result.Error) {
            viewModel.apiErrorHandler.handleException(result.exception)
        }

        if(result is Result.Success) {
            viewModel.refreshEvent.value = Event(result.data)
        }
    }
}
