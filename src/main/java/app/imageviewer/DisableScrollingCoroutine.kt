/*
 * Launches a PreventUserInput scroll that suspends until cancelled, blocking user scrolling of the
 * pager until another scroll preempts it.
 */
package app.imageviewer

import androidx.compose.foundation.MutatePriority
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.launch
import pager.ImagePagerState

fun disableScrolling(scope: CoroutineScope, viewState: ImagePagerState) {
    scope.launch {
        viewState.scroll(MutatePriority.PreventUserInput) {
            awaitCancellation()
        }
    }
}
