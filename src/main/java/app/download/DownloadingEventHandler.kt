package app.download

import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.DownloadStateHasContents
import jp.zenraren.android.player.model.Event

class DownloadingEventHandler(private val viewModel: DownloadContentsViewModelImpl) {
    /**
     * The cast checks only that content is a Pair; the element types are not checked by it.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun handle(event: Event) {
        (event.content as Pair<Contents, Float>).let { (contents, progress) ->
            viewModel.downloadState.value = DownloadStateHasContents.Downloading(contents, progress)
        }
    }
}
