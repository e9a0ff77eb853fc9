/*
 * Turns each content event into a Downloaded state on the owner's downloadState. An event whose
 * consume() gives null is skipped and leaves the state unchanged.
 */
package app.download

import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.DownloadStateHasContents
import jp.zenraren.android.player.model.Event

class DownloadEventCollector(
    val owner: DownloadContentsViewModel
) : suspend (Event<Contents>) -> Unit {

    override suspend operator fun invoke(event: Event<Contents>) {
        owner.downloadState.value = DownloadStateHasContents.Downloaded(event.consume() ?: return)
    }
}
