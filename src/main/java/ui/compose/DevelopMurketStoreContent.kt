/*
 * Shows the store list from a state that may be null, and turns each store click into an event on
 * the view model through StoreClickHandler.
 */
package ui.compose

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import jp.zenraren.android.player.model.MurketStore
import jp.zenraren.android.player.ui.viewmodel.MurketStoreListViewModel

@Composable
fun DevelopMurketStoreContent(
    contentPadding: PaddingValues,
    storesState: State<List<MurketStore>?>,
    viewModel: MurketStoreListViewModel,
) {
    // A null state value becomes an empty list, so the list view never receives null.
    DevelopMurketStoreListView(
        storesState.value.orEmpty(),
        StoreClickHandler(viewModel),
        Modifier.padding(contentPadding)
    )
}
