package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import jp.zenraren.android.player.model.Event

/**
 * Toolbar with a title and a right button: the binding shows text and posts each click of the
 * button to clickEvent.
 */
class StringInputViewModel @AssistedInject constructor(
    @Assisted title: String
) : ViewModel() {

    @JvmField
    val text: LiveData<String> = MutableLiveData(title)

    @JvmField
    val clickEvent = MutableLiveData<Event<Unit>>()

    @AssistedFactory
    interface StringInputViewModelFactory {
        fun create(title: String): StringInputViewModel
    }

    companion object {
        fun create(assistedFactory: StringInputViewModelFactory, title: String) =
            StringArgViewModelFactory(assistedFactory, title)
    }
}

/** The fragments' name for the toolbar with a right button. */
typealias ToolbarRightButtonViewModel = StringInputViewModel
