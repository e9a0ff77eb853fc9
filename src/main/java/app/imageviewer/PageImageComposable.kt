/*
 * Wraps ImageViewerForPager for one pager page, passing every argument through unchanged, except
 * that page and count arrive as currentPage and currentCount.
 */
package app.imageviewer

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import app.imageviewer.model.ViewerImage

/**
 * Nothing here checks page against count or against the pager's page count; both are forwarded as
 * given.
 */
@Composable
internal fun PageImageComposable(
    modifier: Modifier,
    item: ViewerImage,
    minScale: Float,
    maxScale: Float,
    contentScale: ContentScale,
    enableZoom: Boolean,
    enableRotation: Boolean,
    enablePager: Boolean,
    onClick: () -> Unit,
    pagerState: PagerState,
    page: Int,
    count: Int,
    content: @Composable () -> Unit,
) {
    ImageViewerForPager(
        modifier = modifier,
        item = item,
        minScale = minScale,
        maxScale = maxScale,
        contentScale = contentScale,
        enableZoom = enableZoom,
        enableRotation = enableRotation,
        enablePager = enablePager,
        onClick = onClick,
        pagerState = pagerState,
        currentPage = page,
        currentCount = count,
        content = content
    )
}
