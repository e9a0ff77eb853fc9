/*
 * Saves a new playlist from the items in the edit view model, then writes that type's stored
 * playlist count to an analytics user property. On success the result data is posted as a one-shot
 * Event; on error the exception is only logged.
 */
package app.viewmodel

import logging.Logger
import jp.zenraren.android.player.model.ContentsType
import jp.zenraren.android.player.model.Event
import jp.zenraren.android.player.model.Result

class CreateMyPlaylistFunction(
    private val viewModel: EditMyPlaylistViewModel,
    private val name: String,
) : suspend () -> Unit {
    override suspend fun invoke() {
        // A null item list saves an empty playlist; only the first 3000 items are kept and the
        // rest are dropped.
        val contents = viewModel.playlistItems.value?.map { it.contents }.orEmpty().take(3000)
        val result = when (viewModel.contentsType) {
            // Both branches pass id 0 and differ only in the type argument, which equals
            // viewModel.contentsType.
            ContentsType.MUSIC -> viewModel.myPlaylistUseCase.replacePlaylistContents(0, name, ContentsType.MUSIC, contents)
            ContentsType.VIDEO -> viewModel.myPlaylistUseCase.replacePlaylistContents(0, name, ContentsType.VIDEO, contents)
        }
        if (result is Result.Success) {
            when (viewModel.contentsType) {
                ContentsType.MUSIC -> {
                    // The count is read only after a successful save.
                    val musicPlaylistCount =
                        viewModel.myPlaylistUseCase.myPlaylistRepository.countContents(ContentsType.MUSIC)
                    // The count is clamped to 0..499 before reporting, e.g. 620 is sent as "499"
                    // and -1 as "0".
                    val value = musicPlaylistCount.coerceIn(0, 499).toString()
                    Logger.i("Firebase UserProperty name:\u697d\u66f2\u30d7\u30ec\u30a4\u30ea\u30b9\u30c8\u6570, " +
                            "value:$value")
                    viewModel.firebaseAnalyticsHelper.firebaseAnalytics.setUserProperty(
                        "\u697d\u66f2\u30d7\u30ec\u30a4\u30ea\u30b9\u30c8\u6570", value)
                }
                ContentsType.VIDEO -> {
                    val videoPlaylistCount =
                        viewModel.myPlaylistUseCase.myPlaylistRepository.countContents(ContentsType.VIDEO)
                    val value = videoPlaylistCount.coerceIn(0, 499).toString()
                    Logger.i("Firebase UserProperty name:\u52d5\u753b\u30d7\u30ec\u30a4\u30ea\u30b9\u30c8\u6570, " +
                            "value:$value")
                    viewModel.firebaseAnalyticsHelper.firebaseAnalytics.setUserProperty(
                        "\u52d5\u753b\u30d7\u30ec\u30a4\u30ea\u30b9\u30c8\u6570", value)
                }
            }
            // Only the success path posts addedEvent; an error leaves it unchanged.
            viewModel.addedEvent.value = Event(result.data)
        } else if (result is Result.Error) {
            Logger.e(exception = result.exception)
        }
    }
}
