/*
 * Emits one error result to the supplied collector. The error wraps an IllegalStateException with
 * the message "Music not found".
 */
package app.repository

import jp.zenraren.android.player.data.db.entity.ForwardLockMusicInfo
import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.flow.FlowCollector

internal class MusicNotFoundEmitter2(
    private val collector: FlowCollector<Result<List<ForwardLockMusicInfo>>>,
) {
    suspend operator fun invoke() {
        collector.emit(Result.Error(IllegalStateException("Music not found")))
    }
}
