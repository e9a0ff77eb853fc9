/*
 * Builds the image list screen from the fragment's view models. It reads the player flag and the
 * list state, passes them with callback objects to the shared scaffold, then adds the error dialog
 * for the library view model.
 */
package jp.zenraren.android.player.ui.fragment

import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import app.player.ui.ErrorDialogScreen
import jp.zenraren.android.player.R
import app.ui.callbacks.ImageListScreen as ImageListScaffold

class ImageListScreen(
  private val fragment: ImageListFragment,
  private val composeView: ComposeView
) {
  @Composable
  operator fun invoke() {
    // observeAsState gives null until the LiveData has a value, so the flag passed below treats
    // null as false.
    val in3DImage by fragment.playerViewModel
      .showMiniPlayer
      .observeAsState()

    // Reading the collected value makes this function recompose on each state emission.
    val state = fragment.imageListViewModel.state.collectAsState().value

    ImageListScaffold(
      state,
      stringResource(id = R.string.title_im_view),
      ImageListPopBackStackAction(composeView),
      NavigateToDestinationAction(composeView),
      ImageClickHandler(fragment),
      ImageDetailNavigator(fragment),
      rememberLazyGridState(),
      rememberScaffoldState(),
      in3DImage == true,
    )
    ErrorDialogScreen(viewModel = fragment.libraryViewModel)
  }
}
