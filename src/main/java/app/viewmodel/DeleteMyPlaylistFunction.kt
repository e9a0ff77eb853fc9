/*
 * Deletes a playlist by id and reports the outcome through the bottom-sheet view model's dismiss
 * event. A failure is logged and yields false. A success re-reads both the music and video
 * playlist counts and writes each to its analytics user property, because only the id is at hand
 * and not the deleted playlist's type. The dismiss event is set last, after both properties.
 */
package app.viewmodel

import logging.Logger
import jp.zenraren.android.player.model.ContentsType
import jp.zenraren.android.player.model.Event
import jp.zenraren.android.player.model.Result
import jp.zenraren.android.player.ui.viewmodel.PlaylistCtxBottomSheetDialogViewModel

class DeleteMyPlaylistFunction(
    private val viewModel: PlaylistCtxBottomSheetDialogViewModel,
    private val playlistId: Long,
) : suspend () -> Unit {
    override suspend fun invoke() {
        when(val stopResult = viewModel.myPlaylistUseCase.myPlaylistRepository.deletePlaylist(playlistId)){
            is Result.Error -> {
                Logger.e(exception = stopResult.exception)
                // The dismiss event is posted in both branches; its boolean tells observers
                // whether deletion succeeded.
                viewModel.mutableDismissEvent.value = Event(false)
            }
            is Result.Success ->{
                // Analytics user properties are reported within 0..499
                val musicPlaylistCount = viewModel.myPlaylistUseCase.myPlaylistRepository.countContents(ContentsType.MUSIC)
                val musicValue = musicPlaylistCount.coerceIn(0, 499).toString()
                Logger.i("Firebase UserProperty name:\u697d\u66f2\u30d7\u30ec\u30a4\u30ea\u30b9\u30c8\u6570, value:$musicValue")
                viewModel.firebaseAnalyticsHelper.firebaseAnalytics.setUserProperty(
                    "\u697d\u66f2\u30d7\u30ec\u30a4\u30ea\u30b9\u30c8\u6570", musicValue)

                // Example: 3 video playlists report "3", while 1200 report "499".
                val videoPlaylistCount = viewModel.myPlaylistUseCase.myPlaylistRepository.countContents(ContentsType.VIDEO)
                val videoValue = videoPlaylistCount.coerceIn(0, 499).toString()
                Logger.i("Firebase UserProperty name:\u52d5\u753b\u30d7\u30ec\u30a4\u30ea\u30b9\u30c8\u6570, value:$videoValue")
                viewModel.firebaseAnalyticsHelper.firebaseAnalytics.setUserProperty(
                    "\u52d5\u753b\u30d7\u30ec\u30a4\u30ea\u30b9\u30c8\u6570", videoValue)

                viewModel.mutableDismissEvent.value = Event(true)
            }
        }
    }
}
