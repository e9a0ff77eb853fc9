/*
 * Emits one fixed "Image not found" Error to a flow collector; the message never depends on the
 * throwable passed in.
 */
package app.repository

import kotlinx.coroutines.flow.FlowCollector
import jp.zenraren.android.player.model.Result

class LocalImageErrorCoroutine {
    suspend operator fun invoke(collector: FlowCollector<Result<Any>>, throwable: Throwable) {
        collector.emit(Result.Error(IllegalStateException("Image not found")))
    }
}
