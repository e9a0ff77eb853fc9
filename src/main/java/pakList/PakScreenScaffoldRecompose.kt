package pakList

import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ixvevio.ui.ScreenContentFunction
import jp.zenraren.android.player.model.RightsPakProduct

class PakScreenScaffoldRecompose(
    private val viewModel: PakListScreenViewModel,
    private val modifier: Modifier,
    private val items: androidx.paging.compose.LazyPagingItems<RightsPakProduct>,
    private val showFooter: Boolean,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The top bar comes from ScreenContentFunction kind 1; the body gets the Scaffold's inner
        // padding through PakScaffoldRecompose with the same modifier.
        Scaffold(
            topBar = ScreenContentFunction(viewModel, 1),
            content = PakScaffoldRecompose(viewModel, modifier, items, showFooter),
        )
    }
}
