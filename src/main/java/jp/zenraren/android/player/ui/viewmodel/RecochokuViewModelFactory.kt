/*
 * Supplies RecochokuViewModel instances built by the assisted factory with values fixed when this
 * factory is made.
 */
package jp.zenraren.android.player.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class RecochokuViewModelFactory(
    private val assistedFactory: RecochokuViewModel.Factory,
    private val enabled: Boolean,
    private val name: String?,
    private val requestFocus: Boolean
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Arguments are passed as name, enabled, requestFocus, which differs from this class's
        // constructor order.
        return assistedFactory.create(name, enabled, requestFocus) as T
    }
}
