/*
 * Collects the login flag for a QrReaderViewModel, storing each value in loginChecked and firing
 * pendingResult only on a change from false to true.
 */
package app.viewmodel

import jp.zenraren.android.player.ui.viewmodel.QrReaderViewModel
import kotlinx.coroutines.flow.FlowCollector

internal class RecochokuLoginCollector(private val viewModel: QrReaderViewModel) :
    FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        val canDownload = value
        val wasChecked = viewModel.loginChecked
        // The flag is stored before the action runs, so the action sees the new state. A repeated
        // true runs nothing.
        viewModel.loginChecked = canDownload
        if (!wasChecked && canDownload) {
            // Login completed (false -> true): run the pending action once
            viewModel.pendingResult?.invoke()
            viewModel.pendingResult = null
        }
    }
}
