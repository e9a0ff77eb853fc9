package app.repository

import kotlinx.coroutines.flow.FlowCollector
import jp.zenraren.android.player.model.Result

class PakForwardLockMusicFilter() {
    suspend operator fun <T> invoke(
        flow: FlowCollector<Result<List<T>>>,
        value: List<T>,
        isCollecting: Boolean
    ) {
        // When isCollecting is false nothing is emitted. The list is passed on unchanged and never
        // filtered.
        if (isCollecting) flow.emit(Result.Success(value))
    }
}
