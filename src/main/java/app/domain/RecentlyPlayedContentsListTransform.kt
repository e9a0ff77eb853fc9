/*
 * Emits one success list chosen by the filter: the music result for MUSIC, the video result for
 * VIDEO, and an empty list otherwise.
 */
package app.domain

import jp.zenraren.android.player.model.ContentsFilter
import jp.zenraren.android.player.model.Music
import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.flow.FlowCollector

class RecentlyPlayedContentsListTransform(
    private val collector: FlowCollector<Result<List<Contents>>>,
    private val result1: Result<List<Music>>,
    private val result2: Result<List<Video>>,
    private val contentsFilter: ContentsFilter,
) {
    suspend operator fun invoke() {
        collector.emit(
            Result.Success(
                if (contentsFilter is ContentsFilter.MUSIC) {
                    if (result1 is Result.Success) result1.value
                    else listOf()
                } else {
                    // Any other filter, or a failed source result, gives an empty success list, so
                    // an Error from either source never reaches the collector.
                    if (contentsFilter is ContentsFilter.VIDEO &&(result2 is Result.Success)) result2.value
                    else listOf()
                }
            )
        )
    }
}
