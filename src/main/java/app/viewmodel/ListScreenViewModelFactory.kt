/*
 * Builds a ListSortViewModel for the fixed listScreenType, whatever modelClass a ViewModelProvider
 * asks for.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import jp.zenraren.android.player.model.ListScreenType

class ListScreenViewModelFactory(
    private val factory: ListSortViewModel.Factory,
    private val listScreenType: ListScreenType
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>) =
        factory.create(listScreenType) as T
}
