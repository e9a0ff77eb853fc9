/*
 * Passes the store list, the click handler and the modifier straight to MurketStoreListView; the
 * modifier defaults to the empty Modifier.
 */
package ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import jp.zenraren.android.player.model.MurketStore

@Composable
internal fun StoreListContent(stores: List<MurketStore>, actions: StoreClickHandler, modifier: Modifier = Modifier) {
    MurketStoreListView(stores, actions, modifier)
}
