/*
 * Builds the music store screen body inside a scaffold. It reads six LiveData streams from three
 * view models as Compose state, so a change in any of them redraws the view. It also passes
 * `MusicStoreView` one handler object for each user action, and each handler forwards to the store
 * or filter view model.
 */
package ui.compose

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import jp.zenraren.android.player.ui.viewmodel.ContentsFilterStates
import jp.zenraren.android.player.ui.viewmodel.HeaderMusicStoreContentsFilterComposeViewModel
import jp.zenraren.android.player.ui.viewmodel.MusicStoreViewModel
import jp.zenraren.android.player.ui.viewmodel.PlayerViewModel

class MusicStoreScaffoldContent(
    private val viewModel: MusicStoreViewModel,
    private val filterViewModel: HeaderMusicStoreContentsFilterComposeViewModel,
    private val playerViewModel: PlayerViewModel
) {
    /**
     * The scaffold's `padding` is applied as a modifier so that the content stays clear of its
     * bars.
     */
    @Composable
    operator fun invoke(padding: PaddingValues) {
        // Before the first LiveData value arrives, every observed stream falls back to an empty
        // list, `false` or an empty `HasMusicStoreList`.
        val storeItems = viewModel.storeItems.observeAsState(initial = listOf()).value
        val visibleItems = viewModel.visibleItems.observeAsState(initial = listOf()).value
        val filters = filterViewModel.filters.observeAsState(initial = ContentsFilterStates.HasMusicStoreList()).value
        val refreshing = viewModel.refreshing.observeAsState(initial = false).value
        val busy = viewModel.busy.observeAsState(initial = false).value
        val showMiniPlayer = playerViewModel.showMiniPlayer.observeAsState(initial = false).value
        // The busy flag goes to `enabled`, refreshing goes to `expanded`, and mini-player
        // visibility goes to `selectable`. New handler instances are made on each recomposition,
        // and long clicks go to the no-op `EmptyAction2`.
        MusicStoreView(
            modifier = Modifier.padding(padding),
            enabled = busy,
            contentsList = storeItems,
            musicStoreUiStateList = visibleItems,
            contentsFilterUiState = filters,
            expanded = refreshing,
            selectable = showMiniPlayer,
            musicRightsSelectHandler = MusicRightsSelectHandler(viewModel),
            musicStoreVideoRightsHandler = MusicStoreVideoRightsHandler(viewModel),
            musicStoreAlbumSelectHandler = MusicStoreAlbumSelectHandler(viewModel),
            onLongClick = EmptyAction2,
            contentsFilterChangeHandler = ContentsFilterChangeHandler(filterViewModel),
            refreshMusicStoreAction = RefreshMusicStoreAction(viewModel)
        )
    }
}
