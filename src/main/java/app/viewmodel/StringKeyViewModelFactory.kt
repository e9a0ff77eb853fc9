/*
 * Adapts the play-queue factory to ViewModelProvider by building every view model from one fixed
 * key and casting the result unchecked to the requested class.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class StringKeyViewModelFactory(private val factory: PlayQueueViewModel.PlayQueueViewModelFactory, private val key: String) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T = factory.create(key) as T
}
