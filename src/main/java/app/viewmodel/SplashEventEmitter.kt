/*
 * Collector that posts a fresh retry event to the splash view model for each true value and
 * ignores false.
 */
package app.viewmodel

import jp.zenraren.android.player.model.Event
import jp.zenraren.android.player.ui.viewmodel.SplashViewModel
import kotlinx.coroutines.flow.FlowCollector

class SplashEventEmitter(
    private val viewModel: SplashViewModel
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        if (value) {
            viewModel.retryEvents.value = Event(Unit)
        }
    }
}
