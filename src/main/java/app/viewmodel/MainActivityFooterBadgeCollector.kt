/*
 * Flow collector that writes each emitted Boolean into the main activity view model's
 * visibleStateLive.
 */
package app.viewmodel

import jp.zenraren.android.player.ui.viewmodel.MainActivityViewModel
import kotlinx.coroutines.flow.FlowCollector

class MainActivityFooterBadgeCollector(
    private val viewModel: MainActivityViewModel
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        viewModel.visibleStateLive.value = value
    }
}
