/*
 * Shows the app's notices as a Compose screen hosted in a ComposeView that the fragment returns as
 * its view. Notice data arrives as an AppNoticeState: HasAppNotices renders a lazy list of
 * clickable rows, and every other state renders an empty-state message, both inside a
 * swipe-to-refresh container. The list also watches the player view model, so it adds bottom space
 * while playback is active. Once the view exists, a screen-view tracker is tied to the view's
 * lifecycle.
 */
package jp.zenraren.android.player.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.viewModels
import app.ui.callbacks.AppNoticeDetailAction
import app.ui.callbacks.BaseAppNoticeListFragment
import jp.zenraren.android.player.model.AppNotice
import app.viewmodel.AppNoticeState
import app.viewmodel.AppNoticeListViewModel
import app.viewmodel.InjectedViewModelFactory
import app.player.ui.ZenraRenTheme
import analytics.FirebaseEventLogger
import analytics.ScreenViewTracker
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.SwipeRefreshState
import jp.zenraren.android.player.ui.viewmodel.PlayerViewModel
import java.text.DateFormat
import java.util.Date
import javax.inject.Inject

class AppNoticeListFragment: BaseAppNoticeListFragment() {

    /**
     * Must be injected before appNoticeListViewModel is first read, because the factory lambda
     * below reads this lateinit field and an earlier read throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    internal lateinit var appNoticeListViewModelAssistedFactory: AppNoticeListViewModel.AppNoticeListViewModelFactory

    /**
     * Created lazily on first access and kept across configuration changes by this fragment's
     * ViewModelStore.
     */
    internal val appNoticeListViewModel: AppNoticeListViewModel by viewModels {
        InjectedViewModelFactory(appNoticeListViewModelAssistedFactory)
    }

    /**
     * Uses the default factory with this fragment as the ViewModelStoreOwner.
     */
    private val playerViewModel: PlayerViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inside setContent, this refers to the ComposeView, which is passed on together with the
        // fragment.
        val composeView = ComposeView(requireContext()).apply {
            setContent {
                ZenraRenTheme(false) {
                    // AppNoticeListContent returns a composable lambda, which the trailing ()
                    // invokes inside the theme.
                    AppNoticeListContent(this@AppNoticeListFragment, this)()
                }
            }
        }
        return composeView
    }

    /**
     * Stateless: the caller owns the state, the refresh indicator and what a refresh does.
     */
    @Composable
    fun AppNoticeListScreen(
        uiState: AppNoticeState,
        swipeRefreshState: SwipeRefreshState,
        onRefresh: () -> Unit
    ) {
        SwipeRefresh(state = swipeRefreshState, onRefresh = onRefresh) {
            // The is-check smart-casts uiState, so appNoticeList is readable only in this branch.
            if (uiState is AppNoticeState.HasAppNotices) {
                HasAppNoticeList(uiState.appNoticeList)
            } else {
                NoAppNotices()
            }
        }
    }

    @Composable
    private fun NoAppNotices() {
        // Filling the whole refresh area keeps the message centred horizontally and 50dp below the
        // top.
        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(2131952139),
                modifier = Modifier
                    .wrapContentSize()
                    .padding(top = 50.dp),
                color = colorResource(2131100456),
                fontSize = 16.sp
            )
        }
    }

    @Composable
    private fun HasAppNoticeList(appNotices: List<AppNotice>) {
        // Starts as false, so no spacer is added until hasActivePlayback emits true, and a change
        // in the value triggers recomposition.
        val isPlayerShown by playerViewModel.hasActivePlayback.observeAsState(false)
        LazyColumn {
            // No key is given, so rows are identified by their position in appNotices.
            items(appNotices) { appNotice ->
                AppNoticeListItem(
                    title = appNotice.title,
                    date = appNotice.startDatetime,
                    isUnread = appNotice.isNew,
                    onClick = AppNoticeDetailAction(this@AppNoticeListFragment, appNotice)
                )
            }
            // Keeps the last item clear of the player while it is shown
            if (isPlayerShown) {
                item { Spacer(modifier = Modifier.height(64.dp)) }
            }
        }
    }

    @Composable
    private fun AppNoticeListItem(title: String, date: Date, isUnread: Boolean, onClick: () -> Unit) {
        // clickable comes before padding, so the touch and ripple area includes the 16dp padding.
        BoxWithConstraints(
            modifier = Modifier
                .clickable { onClick() }
                .padding(16.dp)
        ) {
            Column {
                Text(
                    text = title,
                    fontSize = 16.sp,
                    fontWeight = if (isUnread) FontWeight.Bold else FontWeight.Normal
                )
                // Uses the default locale's medium date style, so the time of day in startDatetime
                // is not shown.
                Text(
                    text = DateFormat.getDateInstance().format(date),
                    fontSize = 12.sp
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // viewLifecycleOwner is only valid once the view has been created, so the tracker has to
        // be set up here and not in onCreate.
        super.onViewCreated(view, savedInstanceState)
        // The tracker is built with the view's lifecycle rather than the fragment's, and the
        // returned object is not stored.
        ScreenViewTracker(
            FirebaseEventLogger.getInstance(requireContext()),
            "settings_information",
            viewLifecycleOwner.lifecycle
        )
    }
}
