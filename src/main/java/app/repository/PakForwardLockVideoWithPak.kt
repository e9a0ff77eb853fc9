package app.repository

import kotlinx.coroutines.flow.FlowCollector
import jp.zenraren.android.player.model.Result

class PakForwardLockVideoWithPak {
    suspend operator fun <T> invoke(
        flow: FlowCollector<Result<List<T>>>,
        value: List<T>,
        isCollecting: Boolean
    ) {
        // The emit is skipped when isCollecting is false, and the list is passed on unfiltered.
        if (isCollecting) flow.emit(Result.Success(value))
    }
}
