package app.imageviewer

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter

/**
 * Fires each time scrolling stops, with the page where it stopped. An initial true value is
 * dropped, so the next false still fires.
 */
internal suspend fun PagerSettledPageEffect(
    pagerState: PagerState,
    onPageChanged: (Int) -> Unit,
) {
    // Skips the initial scroll state so only a scroll that has ended is reported.
    snapshotFlow { pagerState.isScrollInProgress }
        .distinctUntilChanged()
        .drop(1)
        .filter { !it }
        .collect { onPageChanged(pagerState.currentPage) }
}
