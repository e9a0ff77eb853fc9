package app.download

import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.DownloadStateHasContents
import jp.zenraren.android.player.model.Event

/**
 * Download State を None State へ更新するクラス。
 */
class NoneEventHandler(private val viewModel: DownloadContentsViewModelImpl) {
    suspend fun handle(event: Event) {
        // event.content must be Contents, else ClassCastException. None still carries the contents
        // it refers to.
        viewModel.downloadState.value = DownloadStateHasContents.None(event.content as Contents)
    }
}
