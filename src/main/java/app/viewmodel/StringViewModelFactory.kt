/*
 * Builds a StringViewModel holding the given text for ViewModelProvider, and throws
 * IllegalArgumentException for any other requested class.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class StringViewModelFactory(private val text: String) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return when {
            modelClass == StringViewModel::class.java -> {
                StringViewModel(text) as T
            }
            else -> {
                throw IllegalArgumentException("Unknown ViewModel class")
            }
        }
    }
}
