/*
 * Emits the itemVideo of each download's request downstream. Every upstream item must be a
 * SystemDownload.Video; any other type makes the cast throw ClassCastException and ends
 * collection.
 */
package app.download

import jp.zenraren.android.player.model.RightsVideo
import jp.zenraren.android.player.model.SystemDownload
import kotlinx.coroutines.flow.FlowCollector

class VideoRightsTransformer(
    val downstream: FlowCollector<RightsVideo>
) : FlowCollector<SystemDownload> {

    override suspend fun emit(systemDownload: SystemDownload) {
        val downloadRequest = (systemDownload as SystemDownload.Video).downloadRequest
        val rightsVideo = downloadRequest.itemVideo
        downstream.emit(rightsVideo)
    }
}
