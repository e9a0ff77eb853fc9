/*
 * Records the event's contents as Downloaded by handing a new Downloaded state for them to the
 * owning view model.
 */
package app.download

import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.DownloadStateHasContents
import jp.zenraren.android.player.model.Event

internal class FetchEventDownloadedHandler7(
    private val owner: DownloadPakViewModelImpl
) {
    suspend fun handle(event: Event<*>) {
        // The cast throws if content is null or not Contents, and then no state is updated.
        val contents = event.content as Contents
        val downloaded = DownloadStateHasContents.Downloaded(contents)
        owner.updateDownloadState(contents, downloaded)
    }
}
