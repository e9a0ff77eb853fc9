/*
 * Turns a flow of SystemDownload.Video into a flow of RightsVideo by unwrapping each download's
 * request; the flow is cold, so each collector collects the source again and receives items in the
 * same order.
 */
package app.download

import jp.zenraren.android.player.model.RightsVideo
import jp.zenraren.android.player.model.SystemDownload
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class VideoRightsFlow(private val source: Flow<SystemDownload.Video>) : Flow<RightsVideo> {
    override suspend fun collect(collector: FlowCollector<RightsVideo>) {
        source.collect(object : FlowCollector<SystemDownload.Video> {
            override suspend fun emit(value: SystemDownload.Video) {
                val contents = value.downloadRequest.itemVideo
                collector.emit(contents)
            }
        })
    }
}
