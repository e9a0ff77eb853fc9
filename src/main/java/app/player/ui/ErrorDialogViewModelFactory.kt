/*
 * ViewModel factory that ignores the requested class and always returns a new
 * ErrorDialogScreenViewModel.
 */
package app.player.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ErrorDialogViewModelFactory : ViewModelProvider.Factory {

	override fun <T : ViewModel> create(modelClass: Class<T>): T {
		return ErrorDialogScreenViewModel() as T
	}
}
