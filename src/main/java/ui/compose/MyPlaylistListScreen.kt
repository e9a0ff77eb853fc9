/*
 * Connects three view models to a stateless playlist screen. MyPlaylistListScreen turns the
 * toolbar text, the playlists and the player's mini player flag into Compose state, and it puts
 * defaults in place of missing values. Each user action becomes a toolbar view model call, an
 * Event posted to a playlist view model LiveData, or a coroutine. MyPlaylistListScreenView takes
 * only plain values and lambdas and passes them, inside the theme, to PlaylistScaffold.
 */
package ui.compose

import androidx.compose.material.ScaffoldState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewModelScope
import app.player.ui.ZenraRenTheme
import app.viewmodel.MyPlaylistListViewModel
import app.viewmodel.SearchTextViewModel
import jp.zenraren.android.player.model.Event
import jp.zenraren.android.player.model.MyPlaylist
import jp.zenraren.android.player.ui.viewmodel.PlayerViewModel
import kotlinx.coroutines.launch

@Composable
fun MyPlaylistListScreen(
    toolbarViewModel: SearchTextViewModel,
    playerViewModel: PlayerViewModel,
    myPlaylistListViewModel: MyPlaylistListViewModel
) {
    // observeAsState starts at null before the first emission, so the call below uses an empty
    // list, an empty title and false for editable in its place.
    val title = toolbarViewModel.initialText.observeAsState()
    val playlists = myPlaylistListViewModel.playlists.observeAsState()
    val editMode = playerViewModel.showMiniPlayer.observeAsState()
    // Each tap stores a new Event in the LiveData, so repeating the same action still emits a
    // fresh value that observers can tell apart from the last one.
    MyPlaylistListScreenView(
            playlists = playlists.value ?: listOf(),
            title = title.value ?: "",
            onMenu = { toolbarViewModel.emitClickEvent() },
            goToFavorites = { toolbarViewModel.submit() },
            onReload = {
                myPlaylistListViewModel.refreshEvent.value = Event(Unit)
            },
            onAddMyPlaylist = {
                myPlaylistListViewModel.deleteEvent.value = Event(Unit)
            },
            onPlaylistSelected = {
                myPlaylistListViewModel.playlistSelectEvent.value = Event(it)
            },
            onPlaylistAddToQueue = {
                myPlaylistListViewModel.viewModelScope.launch {
                    // The coroutine runs in viewModelScope, not in a composition scope, so the add
                    // keeps going if this screen leaves the composition and ends only when it
                    // finishes or the view model is cleared.
                    myPlaylistListViewModel.addPlaylistToQueue(it)
                }
            },
            scaffoldState = rememberScaffoldState(),
            editable = editMode.value ?: false
    )
}

@Composable
fun MyPlaylistListScreenView(
        playlists: List<MyPlaylist>,
        title: String,
        onMenu: () -> Unit,
        goToFavorites: () -> Unit,
        onReload: () -> Unit,
        onAddMyPlaylist: () -> Unit,
        onPlaylistSelected: (MyPlaylist) -> Unit,
        onPlaylistAddToQueue: (MyPlaylist) -> Unit,
        scaffoldState: ScaffoldState,
        editable: Boolean,
        modifier: Modifier = Modifier
) = ZenraRenTheme(false) {
    PlaylistScaffold(
        modifier = modifier,
        scaffoldState = scaffoldState,
        title = title,
        playlists = playlists,
        onReload = onReload,
        onMenu =  onMenu,
        goToFavorites = goToFavorites,
        onAddMyPlaylist = onAddMyPlaylist,
        onPlaylistSelected = onPlaylistSelected,
        onPlaylistAddToQueue = onPlaylistAddToQueue,
        editable = editable
    )
}
