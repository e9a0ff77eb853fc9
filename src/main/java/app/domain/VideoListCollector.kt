/*
 * Wraps a downstream collector. Each Success list is passed through RightsMapper.toContentList and
 * cut down to Video items before being forwarded, while an Error goes on unchanged, so every
 * incoming value yields exactly one emission.
 */
package app.domain

import kotlinx.coroutines.flow.FlowCollector
import jp.zenraren.android.player.model.Result
import jp.zenraren.android.player.model.Video
import app.mapper.RightsMapper

class VideoListCollector(
    private val collector: FlowCollector<Result<List<Video>>>
) : FlowCollector<Result<List<Video>>> {
    override suspend fun emit(value: Result<List<Video>>) {
        val applied = when (value) {
            is Result.Success -> Result.Success(RightsMapper.toContentList(value.value).filterIsInstance<Video>())
            is Result.Error -> value
        }
        collector.emit(applied)
    }
}
