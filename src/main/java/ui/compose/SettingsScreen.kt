/*
 * Renders a settings list as a full-width LazyColumn whose item content comes from
 * SettingsLazyListContent. That content receives the given items, the observed mini-player and
 * busy states from the two view models, a coroutine scope and the list's scroll state.
 */
package ui.compose

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import jp.zenraren.android.player.ui.viewmodel.MainActivityViewModel
import jp.zenraren.android.player.ui.viewmodel.PlayerViewModel

@Composable
fun SettingsScreen(
    items: ArrayList<Any>?,
    playerViewModel: PlayerViewModel,
    mainActivityViewModel: MainActivityViewModel,
) {
    // Reads false until showMiniPlayer emits a value.
    val isShowMiniPlayer = playerViewModel.showMiniPlayer.observeAsState(false)
    // With no initial argument, this starts from busyStateLive's current value, which may be null.
    val isLoading = mainActivityViewModel.busyStateLive.observeAsState()
    val scope = rememberCoroutineScope()
    // The same list state goes to both LazyColumn and the content builder, so both see one scroll
    // position.
    val listState = rememberLazyListState()
    LazyColumn(
        state = listState,
        modifier = Modifier.fillMaxWidth(),
        content = SettingsLazyListContent(
            items,
            scope,
            isShowMiniPlayer,
            isLoading,
            listState,
            mainActivityViewModel,
        ),
    )
}
