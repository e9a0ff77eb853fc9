package app.imageviewer

import androidx.compose.foundation.MutatePriority
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import pager.ImagePagerState

/**
 * The priority must match disableScrolling's. A lower one would not displace the blocking scroll.
 */
fun enableScrolling(scope: CoroutineScope, viewState: ImagePagerState) {
    scope.launch {
        viewState.scroll(MutatePriority.PreventUserInput) {
            // An empty scroll of the same priority cancels the blocking one started by disableScrolling.
        }
    }
}
