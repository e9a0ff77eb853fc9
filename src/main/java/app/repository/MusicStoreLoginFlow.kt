/*
 * Maps each login status from the source flow to whether its music store is logged in; the source
 * is only collected when this flow is.
 */
package app.repository

import jp.zenraren.android.player.model.LoginAuthStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MusicStoreLoginFlow(
    private val source: Flow<LoginAuthStatus?>
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(MusicStoreLoginCollector(collector))
    }

    private class MusicStoreLoginCollector(
        private val collector: FlowCollector<Boolean>
    ) : FlowCollector<LoginAuthStatus?> {

        override suspend fun emit(value: LoginAuthStatus?) {
            // A null status or a null musicStore yields false.
            collector.emit(value?.musicStore?.isLogin == true)
        }
    }
}
