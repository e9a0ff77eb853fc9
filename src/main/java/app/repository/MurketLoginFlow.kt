/*
 * Adapts a flow of nullable login statuses into a cold flow of Booleans, one output for each
 * upstream value. Each collect call collects the upstream afresh through a wrapping collector.
 */
package app.repository

import jp.zenraren.android.player.model.LoginAuthStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MurketLoginFlow(
    private val upstream: Flow<LoginAuthStatus?>
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(MurketLoginCollector(collector))
    }

    // Murketのログイン状態（enabled）をBooleanとして下流へ転送する（未取得時はfalse）
    class MurketLoginCollector(
        private val collector: FlowCollector<Boolean>
    ) : FlowCollector<LoginAuthStatus?> {
        override suspend fun emit(value: LoginAuthStatus?) {
            // Both a null status and a null murket part give false.
            val isEnabled = value?.murket?.isLogin ?: false
            collector.emit(isEnabled)
        }
    }
}
