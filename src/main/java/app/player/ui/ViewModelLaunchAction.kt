/*
 * Starts a coroutine in the view model's scope that runs NegativeClickAction for the captured
 * index. invoke returns without waiting for it.
 */
package app.player.ui

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class ViewModelLaunchAction(
    val viewModel: ErrorDialogScreenViewModel,
    val index: Int,
) : () -> Unit {
    override fun invoke() {
        viewModel.viewModelScope.launch { NegativeClickAction(viewModel, index)() }
    }
}
