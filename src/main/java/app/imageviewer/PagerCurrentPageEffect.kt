/*
 * Suspends, calling onPageChanged with the pager's first current page and then each new one, until
 * its coroutine is cancelled.
 */
package app.imageviewer

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.distinctUntilChanged

internal suspend fun PagerCurrentPageEffect(
    pagerState: PagerState,
    onPageChanged: (Int) -> Unit,
) {
    // Pages 0, 0, 2 produce two calls: 0, then 2.
    snapshotFlow { pagerState.currentPage }
        .distinctUntilChanged()
        .collect { onPageChanged(it) }
}
