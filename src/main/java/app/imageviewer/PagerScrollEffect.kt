/*
 * Animates the pager to targetPage() only when its pageOffsetState is not zero.
 */
package app.imageviewer

import pager.PagerState

class PagerScrollEffect(
    private val pagerState: PagerState,
) {
    suspend operator fun invoke() {
        if (pagerState.pageOffsetState.value != 0f) {
            pagerState.animateToPage(pagerState.targetPage())
        }
    }
}
