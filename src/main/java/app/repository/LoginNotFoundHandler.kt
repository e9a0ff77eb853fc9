/*
 * Emits one Error wrapping a new IllegalStateException with the message "Login not found". The
 * emitted error is the same for any throwable passed in.
 */
package app.repository

import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.flow.FlowCollector

internal class LoginNotFoundHandler {
    suspend fun <T> handle(
        collector: FlowCollector<Result<T>>,
        thrown: Throwable,
    ) {
        collector.emit(
            Result.Error(
                IllegalStateException("Login not found"),
            ),
        )
    }
}
