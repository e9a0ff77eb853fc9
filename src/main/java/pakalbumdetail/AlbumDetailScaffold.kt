/*
 * Wraps the album detail screen in a Material Scaffold whose top bar is built from the view model.
 * Every State holder and the track list pass through unread to ScaffoldContent, so their values
 * are read further down, where they are drawn.
 */
package pakalbumdetail

import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.DownloadState
import java.util.ArrayList

internal class AlbumDetailScaffold(
    private val viewModel: PakAlbumDetailViewModel,
    private val modifier: Modifier,
    private val sheetVisible: State<Boolean>,
    private val tracks: ArrayList<Contents>,
    private val showControls: Boolean,
    private val uiState: State<UiState>,
    private val title: State<String>,
    private val elapsedMillis: State<Long>,
    private val downloadState: State<DownloadState>,
) : @Composable (() -> Unit) {

    @Composable
    override fun invoke() {
        // The Scaffold hands its inner padding to ScaffoldContent, which keeps the body clear of
        // the top bar.
        Scaffold(
            topBar = PakAlbumScreenLambda(viewModel),
            content = ScaffoldContent(
                modifier = modifier,
                sheetVisible = sheetVisible,
                viewModel = viewModel,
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
