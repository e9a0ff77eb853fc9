/*
 * Builds view models by passing the fixed key to viewModelCreator, whatever modelClass asks for,
 * and casts the result to T without a check.
 */
package pakstartguide

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ViewModelFactory(
    val viewModelCreator: GuideViewModel.Factory,
    val key: String
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return viewModelCreator.create(key) as T
    }
}
