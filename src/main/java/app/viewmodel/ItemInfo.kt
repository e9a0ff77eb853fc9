/*
 * Describes an item with observable title and description texts and a confirm action.
 * SyncLibraryItem and ShortcutItem each read their two texts from string resources once, when they
 * are constructed.
 */
package app.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import jp.zenraren.android.player.R

interface ItemInfo {
    val title: MutableLiveData<String>
    val description: MutableLiveData<String>

    fun onConfirm()

    companion object {}

    enum class ItemKind {
        SYNC_LIBRARY,
        SHORTCUT,
    }

    class SyncLibraryItem(context: Context) : ItemInfo {
        /**
         * The string is read in the constructor, so a later locale change does not show until the
         * texts are set again.
         */
        override val title = MutableLiveData(context.getString(R.string.manual_sync_title))
        override val description = MutableLiveData(context.getString(R.string.manual_sync_description))

        override fun onConfirm() {
        }
    }

    class ShortcutItem(context: Context) : ItemInfo {
        override val title = MutableLiveData(context.getString(R.string.entry_point_exchange_title))
        override val description = MutableLiveData(context.getString(R.string.entry_point_exchange_description))

        override fun onConfirm() {
        }
    }
}
