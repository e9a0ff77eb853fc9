/*
 * Calls onPageChanged with the pager's current page each time a scroll begins.
 */
package app.imageviewer

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter

internal suspend fun PagerScrollStateEffect(
    pagerState: PagerState,
    onPageChanged: (Int) -> Unit,
) {
    // Only changes from false to true pass, plus a first value of true. For example, false, true,
    // false, true gives two calls, each with the page at the moment the scroll starts.
    snapshotFlow { pagerState.isScrollInProgress }
        .distinctUntilChanged()
        .filter { it }
        .collect { onPageChanged(pagerState.currentPage) }
}
