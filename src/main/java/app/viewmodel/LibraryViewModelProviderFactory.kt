package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class LibraryViewModelProviderFactory(
    private val assistedFactory: LibraryToolbarViewModel.LibraryViewModelAssistedFactory,
) : ViewModelProvider.Factory {

    /**
     * modelClass is ignored. The unchecked cast only holds when LibraryToolbarViewModel is requested.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return assistedFactory.create() as T
    }
}
