/*
 * Collects a stream of login results by routing each through ObservableLoginCollector, so the
 * caller receives nullable statuses instead of Result values.
 */
package app.repository

import jp.zenraren.android.player.model.LoginAuthStatus
import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ObservableLoginFlow(
    private val sourceFlow: Flow<Result<LoginAuthStatus>>,
) {
    suspend fun collect(collector: FlowCollector<LoginAuthStatus?>) {
        sourceFlow.collect(ObservableLoginCollector(collector))
    }
}
