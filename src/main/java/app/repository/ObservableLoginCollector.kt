package app.repository

import jp.zenraren.android.player.model.LoginAuthStatus
import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.flow.FlowCollector

// Errors are passed on as null, successes as their value; other results are skipped.
internal class ObservableLoginCollector(
    private val downstream: FlowCollector<LoginAuthStatus?>,
) : FlowCollector<Result<LoginAuthStatus>> {
    override suspend fun emit(value: Result<LoginAuthStatus>) {
        // Any other Result subtype emits nothing, so downstream sees no value for it.
        when (value) {
            is Result.Error -> {
                // Downstream learns only that an error happened, not which one.
                downstream.emit(null)
            }
            is Result.Success -> {
                downstream.emit(value.value)
            }
            else -> {}
        }
    }
}
