/*
 * Creates the ringtone list view model through the assisted creator, passing key as its filterId;
 * modelClass is ignored and the result is cast unchecked.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class RingtoneListViewModelFactory(
    private val creator: RingtoneListViewModel.RingtoneListCreator,
    val key: String?
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>) = creator.create(key) as T
}
