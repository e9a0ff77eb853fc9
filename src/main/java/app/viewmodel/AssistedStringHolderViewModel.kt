package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class AssistedStringHolderViewModel(key: String?) : ViewModel() {
    private val keyData = MutableLiveData(key)
    val key: MutableLiveData<String?> = keyData

    interface AssistedFactory {
        /**
         * May return null.
         */
        fun create(key: String?): AssistedStringHolderViewModel?
    }

    companion object {
        /**
         * Wraps the assisted factory and key in a ViewModelProvider.Factory for the provider.
         */
        fun create(assistedFactory: AssistedFactory, key: String?): AssistedStringViewModelFactory {
            return AssistedStringViewModelFactory(assistedFactory, key)
        }
    }
}

/** The fragments' name for the toolbar that shows a title. */
typealias ToolbarViewModel = AssistedStringHolderViewModel
