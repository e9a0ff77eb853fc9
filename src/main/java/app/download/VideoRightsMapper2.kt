/*
 * Collector adapter that forwards each incoming video download downstream as its request's
 * itemVideo and drops progress.
 */
package app.download

import jp.zenraren.android.player.model.RightsVideo
import jp.zenraren.android.player.model.SystemDownload
import kotlinx.coroutines.flow.FlowCollector

/**
 * collect時に、
 *
 * 1. ダウンロードリクエストの中から RightsVideo を抽出し、
 *
 * downstream に emit する。
 */
class VideoRightsMapper2(private val downstream: FlowCollector<RightsVideo>) :
    FlowCollector<SystemDownload.Video> {

    /**
     * Does the same per-item mapping as RightsVideoFlow, but on the collector side.
     */
    override suspend fun emit(value: SystemDownload.Video) {
        downstream.emit(value.downloadRequest.itemVideo)
    }
}
