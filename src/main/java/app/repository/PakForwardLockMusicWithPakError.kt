package app.repository

import kotlinx.coroutines.flow.FlowCollector
import jp.zenraren.android.player.model.Result

class PakForwardLockMusicWithPakError() {
    suspend operator fun <T> invoke(
        flow: FlowCollector<Result<T>>,
        err: Throwable
    ) {
        // err is dropped, and callers always receive this fixed message instead of the cause.
        flow.emit(Result.Error(IllegalStateException("ForwardLockMusicWithPakView not found")))
    }
}
