/*
 * Holds every argument of the image list screen so the screen can be stored and drawn later as one
 * composable call. Invoking it forwards the stored values unchanged to ImageListScreen. The state,
 * filter, handlers, grid and scaffold state therefore all stay as they were at construction.
 */
package app.ui.callbacks

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.viewmodel.ImagesState
import jp.zenraren.android.player.ui.fragment.ImageClickHandler
import jp.zenraren.android.player.ui.fragment.ImageDetailNavigator
import jp.zenraren.android.player.ui.fragment.NavigateToDestinationAction
import jp.zenraren.android.player.ui.fragment.ImageListPopBackStackAction

class MusicStoreScreenContent(
    private val uiState: ImagesState,
    private val filterName: String,
    private val state1Handler: ImageListPopBackStackAction,
    private val state2Handler: NavigateToDestinationAction,
    private val clickHandler: ImageClickHandler,
    private val longClickHandler: ImageDetailNavigator,
    private val gridState: LazyGridState,
    private val scaffoldState: ScaffoldState,
    private val isSelectable: Boolean,
    private val modifier: Modifier
) {
    @Composable
    operator fun invoke() {
        // The first handler fills the pop-back-stack slot and the second fills the
        // navigate-to-destination slot. Swapping the two constructor arguments would swap those
        // behaviours.
        ImageListScreen(
            uiState = uiState,
            filterName = filterName,
            popBackStackState = state1Handler,
            navigateToDestinationState = state2Handler,
            clickHandler = clickHandler,
            longClickHandler = longClickHandler,
            gridState = gridState,
            scaffoldState = scaffoldState,
            isSelectable = isSelectable,
            modifier = modifier
        )
    }
}
