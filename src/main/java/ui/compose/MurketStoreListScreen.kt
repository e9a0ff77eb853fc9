/*
 * Builds a store list screen from view model LiveData. DevelopMurketStoreListScreen observes the
 * toolbar text, the store list and loggedInLive as Compose state. It then lays out a themed
 * Scaffold whose top bar is the text field content and whose body is a swipe-to-refresh area
 * wrapping DevelopMurketStoreContent. DevelopMurketStoreListView is a separate full-size lazy list
 * whose rows come from SettingsEventLambda.
 */
package ui.compose

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Scaffold
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import app.player.ui.ZenraRenTheme
import app.ui.callbacks.SettingsEventLambda
import app.viewmodel.SearchTextViewModel
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import jp.zenraren.android.player.model.MurketStore
import jp.zenraren.android.player.ui.viewmodel.MurketStoreListViewModel

@Composable
fun DevelopMurketStoreListScreen(
        toolbarViewModel: SearchTextViewModel,
        murketStoreListViewModel: MurketStoreListViewModel
) {
    val titleState = toolbarViewModel.initialText.observeAsState()
    val murketStores = murketStoreListViewModel.murketStoresLive.observeAsState()
    // The refresh indicator follows loggedInLive, and the initial false keeps it hidden until that
    // LiveData emits; each new value is applied to the swipe state when the screen recomposes.
    val refreshing = murketStoreListViewModel.loggedInLive.observeAsState(false)
    val scaffoldState = rememberScaffoldState()
    ZenraRenTheme(false) {
        Scaffold(
            scaffoldState = scaffoldState,
            topBar = {
                // The top bar is a composable object here: built, then drawn.
                StateTextFieldContent(
                    textState = titleState,
                    model = toolbarViewModel
                )()
            },
            content = {
                val isRefreshing = rememberSwipeRefreshState(
                    refreshing.value
                )
                SwipeRefresh(
                    state = isRefreshing,
                    onRefresh = MurketStoreListRefreshAction(murketStoreListViewModel)
                ) {
                    // Here it is the Scaffold's content padding, since the SwipeRefresh content
                    // lambda takes no argument; the stores are passed as State so the child reads
                    // the latest value.
                    DevelopMurketStoreContent(
                            contentPadding = it,
                            storesState = murketStores,
                            viewModel = murketStoreListViewModel
                    )
                }
            }
        )
    }
}

/**
 * fillMaxSize is added to the caller's modifier, so the list always takes all the space it is
 * given.
 */
@Composable
fun DevelopMurketStoreListView(
        murketStores: List<MurketStore>,
        onMurketStoreClick: StoreClickHandler,
        modifier: Modifier
) = LazyColumn(
        content = SettingsEventLambda(
                1,
                murketStores,
                onMurketStoreClick
        ),
        modifier = modifier.fillMaxSize()
)
