package app.download

import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.DownloadStateHasContents
import jp.zenraren.android.player.model.Event

class QueuedEventHandler(private val viewModel: DownloadContentsViewModelImpl) {
    suspend fun handle(event: Event) {
        // event.content must be Contents; any other type throws ClassCastException here.
        viewModel.downloadState.value = DownloadStateHasContents.Queued(event.content as Contents)
    }
}
