/*
 * Exposes a settings item's title and message to the view as LiveData, starts the item's
 * initSetting coroutine when created, and signals selection through reload. The init block wires
 * the item's LiveData into the mediators, so values reach views only while those mediators are
 * observed. displayStatus and loadingStatus hand the same title and message mediators to
 * AlbumDetailActions callers.
 */
package app.viewmodel

import android.content.Context
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.zenraren.android.player.model.Event
import kotlinx.coroutines.launch

class ItemSettingsDoubleLineViewModel(item: SettingsItem) : ViewModel(), AlbumDetailActions {
    private val item: SettingsItem = item

    /** Title  */
    val titleData = MediatorLiveData<String>()

    /** Message  */
    val messageData = MediatorLiveData<String>()
    val messageLiveData: MediatorLiveData<String>
        get() = messageData
    private val selectedItemEvent = MutableLiveData<Event<SettingsItem>>()
    val selectedItemEventData: MutableLiveData<Event<SettingsItem>>
        get() = selectedItemEvent

    /**
     * initSetting runs in viewModelScope, so it is cancelled when the view model is cleared.
     */
    init {
        // 各 LiveData にソースを追加
        titleData.addSource(item.title) { titleValue: String? ->
            titleData.setValue(
                titleValue
            )
        }
        messageData.addSource(item.message) { messageValue: String? ->
            messageData.setValue(
                messageValue
            )
        }
        viewModelScope.launch{
            item.initSetting()
        }
    }

    /**
     * The message set here lasts only until the item's message source emits again, and this must
     * run on the main thread.
     */
    fun setMessage(message: String) {
        messageData.value = message
    }

    /**
     * Each call posts a new Event wrapping the same item.
     */
    override fun reload() {
        selectedItemEvent.value = Event(item)
    }

    interface ItemSettingsFactory {
        fun create(item: SettingsItem?): ItemSettingsDoubleLineViewModel?
    }


    override val displayStatus: MediatorLiveData<String>
        get() = titleData

    override val loadingStatus: MediatorLiveData<String>
        get() = messageLiveData

    companion object {
        fun create(
            context: Context,
            assistedFactory: ItemSettingsFactory,
            settingsItemDoubleLineTypeId: SettingsItem.SettingsItemType
        ): ItemSettingsDoubleLineViewModelProviderFactory {
            return ItemSettingsDoubleLineViewModelProviderFactory(context, assistedFactory, settingsItemDoubleLineTypeId)
        }
    }
}
