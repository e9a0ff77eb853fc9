/*
 * One callback class that plays two roles, chosen by kind. Kind 0 receives a count: a positive
 * count shows a dialog whose callback removes the recommend row, and zero or less shows a toast.
 * Any other kind receives a LazyListScope and adds one store item for each entry in source.
 */
package app.ui.callbacks

import android.widget.Toast
import androidx.compose.foundation.lazy.LazyListScope
import androidx.navigation.fragment.findNavController
import app.ui.nav.DialogNavigator
import jp.zenraren.android.player.R
import jp.zenraren.android.player.dialog.CountLoadableJacketDialogRequest
import jp.zenraren.android.player.ui.fragment.SettingsFragment
import jp.zenraren.android.player.ui.viewmodel.SettingsViewModel
import ui.compose.ListItemLookup
import jp.zenraren.android.player.model.MurketStore
import ui.compose.MurketStoreItem
import ui.compose.StoreClickHandler
import ui.compose.NullContentType

internal class SettingsEventLambda(val kind: Int, val source: Any, val fragment: Any) :
    Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when(kind) {
            0 -> {
                // The Any-typed p1, source and fragment are cast according to kind. A kind paired
                // with the wrong arguments throws ClassCastException.
                val count = (p1 as Number).toInt()
                val self = fragment as SettingsFragment
                if (count > 0) {
                    // This lambda runs later, from the dialog. It reads the recommend line's
                    // position at that moment and notifies the adapter of that single removal.
                    val dialogRequest = CountLoadableJacketDialogRequest(count) {
                        val pos = self.adapter.getCountRecommendLine()
                        self.adapter.notifyItemRemoved(pos)
                    }
                    val viewModel = source as SettingsViewModel
                    viewModel.showDialog(dialogRequest)
                    DialogNavigator.showDialog(self.dialogManager, dialogRequest, self.findNavController())
                } else {
                    Toast.makeText(self.context, self.getString(R.string.update_list_empty), Toast.LENGTH_SHORT).show()
                }
            }
            else -> {
                val scope = p1 as LazyListScope
                // With key null, items are keyed by their position. contentType is looked up
                // through ListItemLookup over the same source list.
                scope.items(
                    (source as List<*>).size,
                    key = null,
                    contentType = ListItemLookup(NullContentType, source),
                    itemContent = { index -> MurketStoreItem(index, source as List<MurketStore>, fragment as StoreClickHandler) }
                )
            }
        }
    }
}
