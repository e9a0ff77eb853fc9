/*
 * Turns a queued-contents event into the view model's Queued state.
 */
package app.download

import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.DownloadStateHasContents
import jp.zenraren.android.player.model.Event

class QueuedEventHandler(private val viewModel: DownloadContentsViewModel) : suspend (Event<Contents>) -> Unit {
    override suspend fun invoke(event: Event<Contents>) {
        // A null from consume() returns early and leaves the current state unchanged.
        viewModel.downloadState.value = DownloadStateHasContents.Queued(event.consume() ?: return)
    }
}
