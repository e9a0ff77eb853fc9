/*
 * Holds the arguments for the paged product list so they can be passed around as one object;
 * invoking it inside composition forwards them unchanged to PakListScreenContent, including the
 * enabled flag, callbacks and load-error handler.
 */
package pakList

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import jp.zenraren.android.player.model.RightsPakProduct

class PakListContentComposable(
    private val modifier: Modifier,
    private val contentPadding: PaddingValues,
    private val isEnabled: Boolean,
    private val pagingItems: LazyPagingItems<RightsPakProduct>,
    private val callbacks: PakScreenHandler,
    private val onError: (LoadState.Error) -> Unit
) {
    @Composable
    operator fun invoke() = PakListScreenContent(modifier, contentPadding, isEnabled, pagingItems, callbacks, onError)
}
