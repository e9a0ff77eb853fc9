/*
 * Adapts a stream of video system downloads into the videos they request.
 */
package app.download

import jp.zenraren.android.player.model.RightsVideo
import jp.zenraren.android.player.model.SystemDownload
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RightsVideoFlow(private val source: Flow<SystemDownload.Video>) : Flow<RightsVideo> {
    override suspend fun collect(collector: FlowCollector<RightsVideo>) {
        // Each collect re-collects source, and each item maps one-to-one to its request's
        // itemVideo.
        source.collect { value ->
            collector.emit(value.downloadRequest.itemVideo)
        }
    }
}
