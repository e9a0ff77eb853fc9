package app.compose

import androidx.compose.runtime.Composable
import com.google.accompanist.swiperefresh.SwipeRefreshState
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState

/**
 * The pull-to-refresh state of a list, refreshing while [isLoading] is true.
 */
@Composable
fun rememberIsLoading(isLoading: Boolean): SwipeRefreshState = rememberSwipeRefreshState(isLoading)
