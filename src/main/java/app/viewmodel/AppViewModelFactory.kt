/*
 * Builds view models for a ViewModelProvider, passing the shared token to the search-word,
 * search-holder and text-copy models; ProgressTitleViewModel is built without it.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class AppViewModelFactory(private val token: String) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Classes are matched by equality, so a subclass or any unlisted class reaches the else
        // branch and throws IllegalArgumentException.
        return when (modelClass) {
            SearchWordViewModel::class.java -> SearchWordViewModel(token) as T
            SearchWordHolderViewModel::class.java -> SearchWordHolderViewModel(token) as T
            TextCopyViewModel::class.java -> TextCopyViewModel(token) as T
            ProgressTitleViewModel::class.java -> ProgressTitleViewModel() as T
            else -> throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
