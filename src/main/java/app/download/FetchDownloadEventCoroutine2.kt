/*
 * Sets the view model's download state to Queued for the event's content, which must be a Contents
 * or the cast throws.
 */
package app.download

import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.DownloadStateHasContents
import jp.zenraren.android.player.model.Event

fun DownloadContentsViewModelImpl.fetchDownloadEvent(event: Event<*>) {
    downloadStateMutable.value = DownloadStateHasContents.Queued(event.content as Contents)
}
