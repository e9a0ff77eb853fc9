/*
 * Wraps a playlist summary load failure in an IllegalStateException and emits it to the collector
 * as Result.Error.
 */
package app.repository

import kotlinx.coroutines.flow.FlowCollector
import jp.zenraren.android.player.model.Result

/**
 * 再生リストのサマリー読み込みに失敗した場合に Error を流す
 */
class PlaylistSummariesErrorHandler {
    suspend operator fun invoke(collector: FlowCollector<Result<*>>, t: Throwable) {
        // Only the message is kept; it reads null when the throwable has none, and the throwable
        // is not attached as cause.
        val playlistError = IllegalStateException("Failed to load playlist summaries: ${t.message}")
        val errorResult = Result.Error(playlistError)
        collector.emit(errorResult)
    }
}
