/*
 * Renders one pager page from a list of ViewerImage items. An item with a uri goes to
 * ImageViewerForPager with every setting passed through. An item without a uri shows only the
 * content slot, centred in a full-size Box.
 */
package app.imageviewer

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import app.imageviewer.model.ViewerImage

@Composable
internal fun PagerPageContent(
    page: Int,
    items: List<ViewerImage>,
    modifier: Modifier,
    minScale: Float,
    maxScale: Float,
    contentScale: ContentScale,
    enableZoom: Boolean,
    enableRotation: Boolean,
    enablePager: Boolean,
    onClick: () -> Unit,
    pagerState: PagerState,
    currentPage: Int,
    currentCount: Int,
    content: @Composable () -> Unit,
) {
    // page must be a valid index into items, or this throws IndexOutOfBoundsException.
    val item = items[page]
    if (item.uri != null) {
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
            currentPage = currentPage,
            currentCount = currentCount,
            content = content,
        )
    } else {
        // This branch builds its own Modifier, so the modifier, zoom, rotation and onClick
        // arguments are not applied here.
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            content()
        }
    }
}
