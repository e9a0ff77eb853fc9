package app.download

import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.DownloadStateHasContents
import jp.zenraren.android.player.model.Event

/**
 * Download State を None State へ更新するクラス。
 */
class NoneEventHandler(private val viewModel: DownloadContentsViewModel) : suspend (Event<Contents>) -> Unit {
    override suspend fun invoke(event: Event<Contents>) {
        // None still carries the contents it refers to.
        viewModel.downloadState.value = DownloadStateHasContents.None(event.consume() ?: return)
    }
}
