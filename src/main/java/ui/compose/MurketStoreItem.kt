/*
 * Shows the store at index as a row with its name and image. Clicks go to a StoreClickAction that
 * binds the handler to that store.
 */
package ui.compose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import jp.zenraren.android.player.model.MurketStore

@Composable
internal fun LazyItemScope.MurketStoreItem(
    index: Int,
    stores: List<MurketStore>,
    actions: StoreClickHandler
) {
    MurketStoreListRows.MurketStoreListRowItem(
        stores[index].storeName,
        stores[index].imageUrl,
        StoreClickAction(actions, stores[index]),
        Modifier
    )
}
