/*
 * Builds the music store screens from Jetpack Compose pieces. The two screen entry points wrap
 * content in ZenraRenTheme and a Scaffold, then pass the Scaffold's inner padding to the lambda
 * returned by a builder that takes the view models. MusicStoreView and MusicStoreLogin take plain
 * values and callbacks instead. They wrap their content in a SwipeRefresh whose indicator follows
 * a Boolean argument and whose pull runs the given action. The rest draw fixed-height placeholders
 * and a blank padding strip.
 */
package ui.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.player.ui.ZenraRenTheme
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import app.viewmodel.MusicStoreUiState
import jp.zenraren.android.player.R
import jp.zenraren.android.player.model.MusicStore
import jp.zenraren.android.player.ui.viewmodel.ContentsFilterStates
import jp.zenraren.android.player.ui.viewmodel.HeaderMusicStoreContentsFilterComposeViewModel
import jp.zenraren.android.player.ui.viewmodel.MusicStoreViewModel
import jp.zenraren.android.player.ui.viewmodel.PlayerViewModel

/**
 * Pull-to-refresh wrapper for the login prompt: the indicator shows while enabled is true, a pull
 * calls refreshAction, and the inner MusicStoreLogin overload gets the modifier and
 * loginNavigationAction as its add-provider click handler.
 */
@Composable
fun MusicStoreLogin(
    modifier: Modifier,
    loginNavigationAction: LoginNavigationAction,
    enabled: Boolean,
    refreshAction: RefreshAction
) {
    val refreshState = rememberSwipeRefreshState(enabled)
    SwipeRefresh(
        state = refreshState,
        onRefresh = refreshAction,
    ) {
        MusicStoreLogin(
            modifier = modifier,
            onAddProviderClicked = loginNavigationAction
        )
    }
}

/**
 * Login screen bound to the view model; the Scaffold content padding goes to whatever
 * MusicStoreLoginBody returns, so insets reach the body.
 */
@Composable
fun MusicStoreLoginScreen(
    musicStoreViewModel: MusicStoreViewModel,
) {
    ZenraRenTheme(false) {
        Scaffold(
            scaffoldState = rememberScaffoldState()
        ) {
            MusicStoreLoginBody(musicStoreViewModel)(it)
        }
    }
}


/**
 * Main store screen; all three view models go to MusicStoreScaffoldContent, and the function it
 * returns is invoked with the Scaffold padding.
 */
@Composable
fun MusicStoreScreen(
    headerMusicStoreContentsFilterComposeViewModel: HeaderMusicStoreContentsFilterComposeViewModel,
    musicStoreViewModel: MusicStoreViewModel,
    playerViewModel: PlayerViewModel
) {
    ZenraRenTheme(false) {
        Scaffold(
            scaffoldState = rememberScaffoldState()
        ) {
            MusicStoreScaffoldContent(
                musicStoreViewModel,
                headerMusicStoreContentsFilterComposeViewModel,
                playerViewModel
            )(it)
        }
    }
}

/**
 * ViewModel に依存しない View
 */
@Composable
fun MusicStoreView(
    modifier: Modifier,
    enabled: Boolean,
    contentsList: List<MusicStore>,
    musicStoreUiStateList: List<MusicStoreUiState>,
    contentsFilterUiState: ContentsFilterStates,
    expanded: Boolean,
    selectable: Boolean,
    musicRightsSelectHandler: MusicRightsSelectHandler,
    musicStoreVideoRightsHandler: MusicStoreVideoRightsHandler,
    musicStoreAlbumSelectHandler: MusicStoreAlbumSelectHandler,
    onLongClick: EmptyAction2,
    contentsFilterChangeHandler: ContentsFilterChangeHandler,
    refreshMusicStoreAction: RefreshMusicStoreAction,
) {
    // Scroll state is remembered here and passed down, so the list position survives recomposition
    // of the content.
    val state = rememberLazyListState()
    // The refresh indicator tracks expanded, while enabled is forwarded separately as loading; a
    // pull calls refreshMusicStoreAction.
    val refreshState = rememberSwipeRefreshState(expanded)
    SwipeRefresh(
        state = refreshState,
        onRefresh = refreshMusicStoreAction,
    ) {
        // Parameter names differ from MusicStoreContent's: selectable becomes showFooter,
        // contentsFilterUiState goes in as viewModel, onLongClick as onAction, and flagsA and
        // flagsB are fixed at zero.
        MusicStoreContent(
            loading = enabled,
            modifier = modifier,
            listState = state,
            musicStoreList = contentsList,
            itemList = musicStoreUiStateList,
            showFooter = selectable,
            viewModel = contentsFilterUiState,
            onSelect = contentsFilterChangeHandler,
            flagsA = 0,
            flagsB = 0,
            onAction = onLongClick,
            onPlayMusic = musicRightsSelectHandler,
            onPlayVideo = musicStoreVideoRightsHandler,
            onPlayAlbum = musicStoreAlbumSelectHandler
        )
    }
}

@Composable
fun NotApplicableMusicStoreView() {
    // Height works out to 210 minus 72, that is 138 dp, with the message centred both ways.
    Column(
        modifier = Modifier
            .height(210.dp - 72.dp)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(stringResource(R.string.player_musicstore_placholder_message), fontSize = 14.sp)
    }
}

@Composable
fun NotExistContentsMusicStoreView() {
    // Same layout as the message-only view but taller: 420 minus 72 gives 348 dp for the 60 dp
    // image, the 40 dp gap and the centred text.
    Column(
        modifier = Modifier
            .height(420.dp - 72.dp)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // contentDescription is null, so accessibility services treat the image as decorative.
        Image(
            painter = painterResource(id = R.drawable.purchased_empty),
            contentDescription = null,
            modifier = Modifier
                .height(60.dp)
        )
        Spacer(modifier = Modifier.height(40.dp))
        Text(
            stringResource(R.string.player_musicstore_no_purchased_content_placholder_message),
            fontSize = 14.sp,
            textAlign = TextAlign.Center
        )
    }
}

@Composable
fun miniPlayerPadding() {
    // Draws nothing; it only reserves a 70 dp full-width strip wherever it is placed.
    Box(
        modifier = Modifier
            .height(70.dp)
            .fillMaxWidth()
    )
}
