/*
 * Body of the download Scaffold: takes its inner padding and puts the pak list content inside a
 * swipe-to-refresh container, where a pull runs PakScreenCallback kind 0, which launches
 * refreshPaks on the view model.
 */
package pakList

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import jp.zenraren.android.player.model.RightsPakProduct

class PakScaffoldRecompose(
    private val viewModel: PakListScreenViewModel,
    private val modifier: Modifier,
    private val items: androidx.paging.compose.LazyPagingItems<RightsPakProduct>,
    private val showFooter: Boolean,
) : @Composable (PaddingValues) -> Unit {
    @Composable
    override fun invoke(
        innerPadding: PaddingValues,
    ) {
        // Remembered across recompositions with false as the starting refreshing flag, so the
        // indicator starts hidden.
        val sheetState = rememberSwipeRefreshState(false)
        SwipeRefresh(sheetState, PakScreenCallback(viewModel, 0), modifier.fillMaxSize(),
            content = { PakListContentRecompose(modifier, innerPadding, showFooter, items, viewModel)() })
    }
}
