/*
 * Builds the download screen as a Scaffold whose title comes from the download string resource
 * with an empty subtitle, handing the view model, modifier, paging items and footer flag on to
 * PakScaffoldRecompose.
 */
package pakList

import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewModelScope
import app.player.ui.DownloadScreenTopAppBar
import jp.zenraren.android.player.R
import kotlinx.coroutines.launch
import jp.zenraren.android.player.model.RightsPakProduct

class PakScreenScaffoldRecompose(
    private val viewModel: PakListScreenViewModel,
    private val modifier: Modifier,
    private val items: androidx.paging.compose.LazyPagingItems<RightsPakProduct>,
    private val showFooter: Boolean,
) : @Composable () -> Unit {
    /**
     * Back and help taps each launch a coroutine on viewModelScope that builds and runs a new
     * OnClickBackAction or OnClickHelpAction, so the action runs after the tap handler returns and
     * keeps going when the composition leaves.
     */
    @Composable
    override fun invoke() {
        // The top bar is the download screen's (back and help); the body gets the Scaffold's inner
        // padding through PakScaffoldRecompose with the same modifier.
        Scaffold(
            topBar = {
                DownloadScreenTopAppBar(
                    titleStr = stringResource(id = R.string.download),
                    subTitleStr = "",
                    onClickBack = { viewModel.viewModelScope.launch { OnClickBackAction(viewModel)() } },
                    onClickHelp = { viewModel.viewModelScope.launch { OnClickHelpAction(viewModel)() } },
                )
            },
            content = { PakScaffoldRecompose(viewModel, modifier, items, showFooter)(it) },
        )
    }
}
