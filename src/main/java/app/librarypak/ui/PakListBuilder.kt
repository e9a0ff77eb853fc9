/*
 * Fills the LazyColumn with one row per pak, all sharing a single click handler. When showFooter
 * is set, it adds a trailing spacer item.
 */
package app.librarypak.ui

import androidx.compose.foundation.lazy.LazyListScope
import jp.zenraren.android.player.model.LocalPakProduct

// Content of the pak list's LazyColumn, with an optional footer spacer.
class PakListBuilder(
    val pakList: List<LocalPakProduct>,
    val showFooter: Boolean,
    val clickHandler: PakClickHandler,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        val itemContentType = PakItemAction(pakList, 0)
        val itemContent = PakItemContent(pakList, clickHandler)
        // With key null, rows are identified by position, so item state follows the index rather
        // than the product when the list is reordered.
        scope.items(count = pakList.size, key = null, contentType = itemContentType) { index -> itemContent(this, index) }
        if (showFooter) {
            scope.item(content = LibraryPakListSingletons.lambda)
        }
    }
}
