package app.repository

import app.telravik.TelraVikMusicInfo
import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.flow.FlowCollector

internal class MusicNotFoundEmitter2(
    private val collector: FlowCollector<Result<List<TelraVikMusicInfo>>>,
) {
    suspend operator fun invoke() {
        // Failure is emitted as a value, so collectors need no exception handling.
        collector.emit(Result.Error(IllegalStateException("Music not found")))
    }
}
