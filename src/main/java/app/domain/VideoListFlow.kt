/*
 * Each collection of this flow collects the upstream once through a fresh VideoListCollector, so
 * the Video filtering runs on each value as it arrives.
 */
package app.domain

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import jp.zenraren.android.player.model.Result
import jp.zenraren.android.player.model.Video

/**
 * 上流の結果が Success の場合、一覧を Video のみに絞り込んで流す。
 */
class VideoListFlow(
    private val upstream: Flow<Result<List<Video>>>
) : Flow<Result<List<Video>>>{
    override suspend fun collect(collector: FlowCollector<Result<List<Video>>>) {
        upstream.collect(VideoListCollector(collector))
    }
}
