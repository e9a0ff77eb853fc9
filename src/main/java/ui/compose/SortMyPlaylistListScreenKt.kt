/*
 * Shows a screen where playlists are reordered by dragging. SortMyPlaylistListScreen reads the
 * toolbar texts and mini-player visibility as observed LiveData. It wires a move callback that
 * swaps entries in the edit view model's items, plus confirm and cancel callbacks that post
 * toolbar texts as events. SortMyPlaylistListScreenView keeps a local snapshot list, a
 * DragDropState tied to the lazy list and an auto-scroll effect, then draws the themed scaffold.
 */
package ui.compose

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.ScaffoldState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.Modifier
import app.player.ui.ZenraRenTheme
import app.util.swapItems
import app.viewmodel.TextEditViewModel
import jp.zenraren.android.player.model.Event
import jp.zenraren.android.player.model.MyPlaylist
import jp.zenraren.android.player.ui.viewmodel.EditMyPlaylistListViewModel
import jp.zenraren.android.player.ui.viewmodel.PlayerViewModel

@Composable
fun SortMyPlaylistListScreen(
    toolbarViewModel: TextEditViewModel,
    playerViewModel: PlayerViewModel,
    editMyPlaylistListViewModel: EditMyPlaylistListViewModel,
    myPlaylistList: List<MyPlaylist>,
) {
    // Missing LiveData values fall back to empty strings, so the view always gets non-null texts.
    val title: String = toolbarViewModel.firstValue.observeAsState().value ?: ""
    val foo: String = toolbarViewModel.firstTextLive.observeAsState().value ?: ""
    val thirdText: String = toolbarViewModel.secondTextLive.observeAsState().value ?: ""
    val scaffoldState = rememberScaffoldState()
    // The mini player is treated as hidden until the player view model publishes a value.
    val shouldShowMiniPlayer = playerViewModel.showMiniPlayer.observeAsState().value ?: false
    return SortMyPlaylistListScreenView(
        myPlaylistList,
        title,
        foo,
        thirdText,
        { from, to ->
            val value = editMyPlaylistListViewModel.playlistItems.getValue()

            // With no items loaded the move is dropped; otherwise a swapped copy replaces the
            // list, so observers see a new value.
            if (value != null) {
                editMyPlaylistListViewModel.playlistItems.value = value.toMutableList().apply { swapItems(from, to) }
            }
        },
        {
            // Confirm posts the first text wrapped in Event, and sends nothing while that text is
            // null.
            val text = toolbarViewModel.firstTextLive.getValue()
            if (text != null) {
                toolbarViewModel.confirmEventLive.value = Event(text)
            }
        },
        {
            // Cancel does the same with the second text on the cancel event.
            val text = toolbarViewModel.secondTextLive.getValue()
            if (text != null) {
                toolbarViewModel.cancelEventLive.value = Event(text)
            }
        },
        scaffoldState,
        shouldShowMiniPlayer,
    )
}

@Composable
fun SortMyPlaylistListScreenView(
    _myPlaylistItemList: List<MyPlaylist>,
    title: String,
    foo: String,
    thirdText: String,
    onMove: (Int, Int) -> Unit,
    onSelect: () -> Unit,
    onMenu: () -> Unit,
    scaffoldState: ScaffoldState,
    isEnabled: Boolean,
    modifier: Modifier = Modifier
) {
    // Copied once into a snapshot list so the order can be changed by dragging
    val snapshotList: SnapshotStateList<MyPlaylist> = remember {
        val mutableStateList = mutableStateListOf<MyPlaylist>()
        // Because remember has no keys, later changes to the incoming list are not copied in after
        // the first composition.
        mutableStateList.addAll(_myPlaylistItemList.toMutableStateList())
        return@remember mutableStateList
    }
    val lazyListState: LazyListState = rememberLazyListState()
    // The handler is rebuilt whenever the snapshot list or the onMove instance changes.
    val moveHandler = remember(snapshotList, onMove) { PlaylistMoveHandler(snapshotList, onMove) }

    // Drag-and-drop state, recreated only when the list state changes
    val coroutineScope = rememberCoroutineScope()
    val state = remember(lazyListState) {
        DragDropState(lazyListState, coroutineScope, moveHandler)
    }

    // Keyed on state, so the auto-scroll loop is cancelled and restarted whenever a new
    // DragDropState is created.
    LaunchedEffect(state) {
        DragDropAutoScrollSuspend(state, lazyListState)
    }

    // The scaffold receives the snapshot list rather than the caller's list, so drag reordering
    // shows from the local copy.
    return ZenraRenTheme(false) {
        SortPlaylistScaffoldContent(
            modifier,
            scaffoldState,
            title,
            foo,
            thirdText,
            onSelect,
            onMenu,
            lazyListState,
            isEnabled,
            snapshotList,
            state,
        )
    }
}
