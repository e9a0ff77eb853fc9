/*
 * Emits a "Document not found" IllegalStateException as a Result.Error into any Result flow.
 */
package app.repository

import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.flow.FlowCollector

suspend fun <T> FlowCollector<Result<T>>.DocumentNotFoundAction() {
    emit(Result.Error(IllegalStateException("Document not found")))
}
