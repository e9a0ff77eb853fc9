/*
 * Sets the event's contents to the None download state by handing a new None state to the owning
 * view model.
 */
package app.download

import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.DownloadStateHasContents
import jp.zenraren.android.player.model.Event

internal class FetchEventNoneHandler(
    private val owner: DownloadPakViewModelImpl
) {
    suspend fun handle(event: Event<*>) {
        // The cast throws if content is null or not Contents, and then no state is updated.
        val contents = event.content as Contents
        val none = DownloadStateHasContents.None(contents)
        owner.updateDownloadState(contents, none)
    }
}
