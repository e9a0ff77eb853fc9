/*
 * Composes the notice list screen as a top-aligned column with a top app bar above the notice
 * list. The notices and the loading flag are collected from the fragment's view model. The list
 * also gets a refresh callback that starts the fetch again.
 */
package jp.zenraren.android.player.ui.fragment

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.ComposeView
import app.compose.rememberIsLoading
import app.player.ui.BackAndTitleTopAppBar
import jp.zenraren.android.player.R

class AppNoticeListContent(val fragment: AppNoticeListFragment, val view: ComposeView) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            val notices by fragment.appNoticeListViewModel.notices.collectAsState()
            val isLoading by fragment.appNoticeListViewModel.isLoading.collectAsState()
            // The bar's title comes from string resources, and its back action pops the back stack
            // through the ComposeView's nav controller.
            BackAndTitleTopAppBar(fragment.getString(R.string.notice_list_label), AppNoticeListNavigateUp(view))
            fragment.AppNoticeListScreen(
                notices,
                rememberIsLoading(isLoading),
                AppNoticeListRefresh(fragment)
            )
        }
    }
}
