package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import jp.zenraren.android.player.model.Event

/**
 * libraryName only ever holds its initial text (the library toolbar shows it).
 */
class LibraryToolbarViewModel : ViewModel() {
    val libraryName = MutableLiveData("ライブラリ")
    private val navigationEvent = MutableLiveData<Event<Unit>>()

    /**
     * This is the same object as navigationEvent.
     */
    val navigationEventLive: MutableLiveData<Event<Unit>> = navigationEvent

    companion object

    interface LibraryViewModelAssistedFactory {
        fun create(): LibraryToolbarViewModel
    }
}
