/*
 * Fills the Scaffold's content slot with a pull-to-refresh layout around the album detail body.
 * The refresh state is remembered from sheetVisible, and a refresh gesture calls ReloadCallback on
 * the view model. The Scaffold's inner padding travels to AlbumDetailBody as its content padding,
 * so it applies inside the refresh layout rather than to it.
 */
package pakalbumdetail

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.DownloadState
import refresh.RefreshLayout
import refresh.rememberRefreshState
import java.util.ArrayList

internal class ScaffoldContent(
    private val modifier: Modifier,
    private val sheetVisible: State<Boolean>,
    private val viewModel: PakAlbumDetailViewModel,
    private val tracks: ArrayList<Contents>,
    private val showControls: Boolean,
    private val uiState: State<UiState>,
    private val title: State<String>,
    private val elapsedMillis: State<Long>,
    private val downloadState: State<DownloadState>,
) : @Composable ((PaddingValues) -> Unit) {

    @Composable
    override fun invoke(innerPadding: PaddingValues) {
        // This local shadows the property and sizes only the refresh layout; this.modifier below
        // still refers to the unmodified constructor value.
        val modifier = modifier.fillMaxSize()
        // Reading sheetVisible.value here recomposes this content whenever it changes, and the
        // refresh state is remembered from that value.
        val refreshState = rememberRefreshState(sheetVisible.value)
        RefreshLayout(
            state = refreshState,
            onRefresh = ReloadCallback(viewModel),
            modifier = modifier,
            content = AlbumDetailBody(
                viewModel = viewModel,
                modifier = this.modifier,
                contentPadding = innerPadding,
                tracks = tracks,
                showControls = showControls,
                uiState = uiState,
                title = title,
                elapsedMillis = elapsedMillis,
                downloadState = downloadState,
            ),
        )
    }
}
