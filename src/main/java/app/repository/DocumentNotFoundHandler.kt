/*
 * Acts as a flow error handler that ignores the caught throwable and always emits a Result.Error
 * holding a fixed IllegalStateException.
 */
package app.repository

import kotlinx.coroutines.flow.FlowCollector
import jp.zenraren.android.player.model.Result

class DocumentNotFoundHandler : suspend (FlowCollector<Result<*>>, Throwable) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Result<*>>, cause: Throwable) {
        collector.emit(Result.Error(IllegalStateException("Document not found")))
    }
}
