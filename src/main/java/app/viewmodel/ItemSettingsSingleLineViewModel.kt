/*
 * Wraps one single-line settings item for display: its title and enabled flag are read once at
 * construction, and the item's setting is initialized in a coroutine tied to the view model's
 * lifetime.
 */
package app.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import jp.zenraren.android.player.model.Event
import kotlinx.coroutines.launch

class ItemSettingsSingleLineViewModel @AssistedInject constructor(
  @Assisted val item: SingleLineSettingsItem
) : ViewModel() {
  @AssistedFactory
  interface Factory {
    fun create(item: SingleLineSettingsItem): ItemSettingsSingleLineViewModel
  }
  private val itemEvent = MutableLiveData<Event<SingleLineSettingsItem>>()
  val itemEventLive get() = itemEvent
  /**
   * This is a snapshot taken at construction, so later changes to item.title do not update this
   * field.
   */
  val title = item.title.value

  val enabled = item.isEnabled()
  companion object {
    fun createView(
      context: Context,
      factory: Factory,
      settingsItemTypeId: SingleLineSettingsItem.SettingsItemType
    ) = SettingsViewModelFactory(context, factory, settingsItemTypeId)
  }
  /**
   * The init block runs after title and enabled are assigned, so both hold the item's state from
   * before initSetting is called.
   */
  init {
    viewModelScope.launch {
      item.initSetting()
    }
  }
}
