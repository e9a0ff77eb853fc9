/*
 * Draws the pak list content so it fills its space, passing the padding, footer flag and paging
 * items through, and wiring taps and load errors back to the same view model.
 */
package pakList

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import jp.zenraren.android.player.model.RightsPakProduct

class PakListContentRecompose(
    private val modifier: Modifier,
    private val paddingValues: PaddingValues,
    private val showFooter: Boolean,
    private val items: androidx.paging.compose.LazyPagingItems<RightsPakProduct>,
    private val viewModel: PakListScreenViewModel,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        PakListScreenContent(
            modifier.fillMaxSize(),
            paddingValues,
            showFooter,
            items,
            PakScreenHandler(viewModel, 0),
            LoadErrorHandler(viewModel),
        )
    }
}
