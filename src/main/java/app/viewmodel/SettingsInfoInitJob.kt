/*
 * Copies each availability value from the notices use case into the view model's loadingFlow; run
 * suspends until that flow completes.
 */
package app.viewmodel

import jp.zenraren.android.player.ui.viewmodel.ItemSettingsInformationViewModel
import kotlinx.coroutines.flow.FlowCollector

class SettingsInfoInitJob(private val viewModel: ItemSettingsInformationViewModel) {

    suspend fun run() {
        viewModel.appNoticesUseCase.availability.collect(SettingsInfoCollector(viewModel))
    }

    class SettingsInfoCollector(
        private val viewModel: ItemSettingsInformationViewModel
    ) : FlowCollector<Boolean> {

        override suspend fun emit(value: Boolean) {
            viewModel.loadingFlow.value = value
        }
    }
}
