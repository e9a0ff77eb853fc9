/*
 * Sends the clicked list position to DownloadTopViewModel's eventFlow when invoked from a
 * coroutine.
 */
package app.viewmodel

import jp.zenraren.android.player.model.Event

class DownloadTopClickItemCoroutine(
    private val viewModel: DownloadTopViewModel,
    private val position: Int
) {
    suspend operator fun invoke() {
        viewModel.eventFlow.emit(position)
    }
}
