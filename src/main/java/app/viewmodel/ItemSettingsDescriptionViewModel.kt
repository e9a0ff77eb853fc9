/*
 * Exposes one assisted-injected ItemInfo to a settings description screen. Creating the view model
 * starts item.onConfirm in its scope at once. The Event LiveData is offered read-only through
 * event and writable through mutableEvent.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import jp.zenraren.android.player.model.Event
import kotlinx.coroutines.launch

class ItemSettingsDescriptionViewModel
@AssistedInject
constructor(@Assisted val item: ItemInfo) : ViewModel() {

    // Read once at construction, so later changes to the item's title or description do not reach
    // these fields.
    val title = item.title.value

    val description = item.description.value

    val mutableEvent = MutableLiveData<Event<ItemInfo>>()

    val event: LiveData<Event<ItemInfo>> = mutableEvent

    @AssistedFactory
    interface Factory {
        fun create(item: ItemInfo): ItemSettingsDescriptionViewModel
    }

    init {
        viewModelScope.launch {
            item.onConfirm()
        }
    }

    companion object
}
