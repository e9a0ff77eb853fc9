package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import jp.zenraren.android.player.model.Event

class AssistedStringHolderViewModel(key: String?) : ViewModel() {
    private val keyData = MutableLiveData(key)
    val key: MutableLiveData<String?> = keyData

    /** Posted by the toolbar's favourite, share and copy-URL buttons; no toolbar shows them here. */
    val navigateFavorite = MutableLiveData<Event<Unit>>()
    val navigateShare = MutableLiveData<Event<Unit>>()
    val copyUrl = MutableLiveData<Event<Unit>>()

    /** The text the share and copy actions hand on: the title the toolbar shows. */
    val sharedText = MutableLiveData<Event<String>>()

    fun sharePlaylist() {
        sharedText.value = Event(key.value.orEmpty())
    }

    fun copyPlaylistUrl() {
        sharedText.value = Event(key.value.orEmpty())
    }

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
