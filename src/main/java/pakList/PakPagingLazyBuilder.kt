/*
 * Builds the paged product list: a text header first, then one row per paging slot, then a
 * full-width spacer only when showFooter is true.
 */
package pakList

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Modifier
import app.player.ui.PakListRowItem
import jp.zenraren.android.player.model.RightsPakProduct

class PakPagingLazyBuilder(
    private val items: androidx.paging.compose.LazyPagingItems<RightsPakProduct>,
    private val showFooter: Boolean,
    private val onClick: (RightsPakProduct) -> Unit,
) : Function1<androidx.compose.foundation.lazy.LazyListScope, Unit> {
    override fun invoke(scope: androidx.compose.foundation.lazy.LazyListScope) {
        scope.item(content = PakListComposables.boxTextItemLambda)
        scope.items(items.itemCount) { index ->
            val product = items[index] ?: RightsPakProduct.EMPTY
            PakListRowItem(Modifier.Companion.fillMaxWidth(), product, { onClick(product) }, NoOpAction)
        }
        if (showFooter) {
            scope.item(content = PakListComposables.fillWidthSpacerLambdaB)
        }
    }
}
