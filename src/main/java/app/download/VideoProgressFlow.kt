/*
 * Collector adapter: each video download pushed into it is forwarded downstream as its requested
 * video paired with the current progress rate.
 */
package app.download

import jp.zenraren.android.player.model.SystemDownload
import kotlinx.coroutines.flow.FlowCollector
import jp.zenraren.android.player.model.RightsVideo

/**
 * collect時に、
 *
 * 1. ダウンロードリクエストの中から RightsVideo を抽出し、
 * 2. ダウンロードの進捗率を取得し、
 *
 * downstream に emit する。
 */
class VideoProgressFlow(private val downstream: FlowCollector<Pair<RightsVideo, Float>>) :
    FlowCollector<SystemDownload.Video> {
    override suspend fun emit(value: SystemDownload.Video) {
        // Takes the video via toRightsVideo(), not itemVideo as RightsVideoFlow and
        // VideoRightsMapper2 do.
        val video = value.downloadRequest.toRightsVideo()
        val progress = value.progress.rate
        downstream.emit(video to progress)
    }
}
