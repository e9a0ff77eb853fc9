/*
 * Turns a progress event into the view model's Downloading state.
 */
package app.download

import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.DownloadStateHasContents
import jp.zenraren.android.player.model.Event

class DownloadingEventHandler(private val viewModel: DownloadContentsViewModel) : suspend (Event<Pair<Contents, Float>>) -> Unit {
    override suspend fun invoke(event: Event<Pair<Contents, Float>>) {
        // When consume() yields null nothing is written and the previous state stays; otherwise
        // the pair is split into contents and progress.
        event.consume()?.let { (contents, progress) ->
            viewModel.downloadState.value = DownloadStateHasContents.Downloading(contents, progress)
        }
    }
}
