/*
 * Receives a list and writes its element count plus the 件 suffix as the message of the
 * delete-all-images settings row, so a three-element list shows "3件"; the elements themselves are
 * never read.
 */
package app.ui.callbacks

import androidx.lifecycle.ViewModelProvider
import app.viewmodel.ItemSettingsDoubleLineViewModel
import app.viewmodel.SettingsItem
import jp.zenraren.android.player.ui.fragment.DevelopSettingsFragment

/**
 * 画像全削除項目に件数を表示する
 */
class DevelopDeleteImagesLambda(fragment: DevelopSettingsFragment) : (List<*>) -> Unit {
    private val fragment = fragment
    override fun invoke(it: List<*>) {
        val owner = fragment
        val context = fragment.requireContext()
        val viewModelFactory = fragment.itemSettingsDoubleLineViewModelFactory
        val itemType = SettingsItem.SettingsItemType.DELETE_ALL_IMAGE
        // The view model is looked up by the item type's string key in the fragment's
        // ViewModelStore, so repeated calls reuse the same instance rather than creating a new
        // one.
        ViewModelProvider(
            owner,
            ItemSettingsDoubleLineViewModel.create(
                context,
                viewModelFactory,
                itemType
            )
        ).get(
            itemType.toString(),
            ItemSettingsDoubleLineViewModel::class.java
        ).setMessage(it.size.toString() + "件")
    }
}
