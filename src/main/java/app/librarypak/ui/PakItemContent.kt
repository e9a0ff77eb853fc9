/*
 * Draws the row at a given index of the pak list. It builds the click action from RecochokuActions
 * with the shared handler and that row's product, and long clicks do nothing.
 */
package app.librarypak.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.player.ui.PakListRowItem
import jp.zenraren.android.player.model.LocalPakProduct
import library.pakalbumdetail.ui.RecochokuActions

// Row content for each index of the pak list.
class PakItemContent(
    val pakList: List<LocalPakProduct>,
    val clickHandler: PakClickHandler,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within pakList; PakListBuilder only supplies indices below its size.
        val item = pakList[index]
        val actions = RecochokuActions(1, clickHandler, item)
        PakListRowItem(product = item, onClick = actions, onLongClick = NoOpAction)
    }
}
