/*
 * Factory that builds ComposeStateViewModel or ActionViewModel through their no-argument
 * constructors.
 */
package app.viewmodel

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

@StabilityInferred(parameters = 0)
class ViewModelFactory: ViewModelProvider.Factory {
    override fun <T :ViewModel> create(modelClass:Class<T>): T {
        // Classes match by exact equality, so a subclass or any other class falls to the
        // IllegalArgumentException branch.
        return when {
            modelClass == ComposeStateViewModel::class.java -> ComposeStateViewModel()
            modelClass == ActionViewModel::class.java -> ActionViewModel()
            else -> throw IllegalArgumentException("Unknown ViewModel class")

        }as T
    }
}
