/*
 * Composable that forwards every argument unchanged to ImageViewerPager, adding no state or logic
 * of its own.
 */
package app.imageviewer

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import model.ViewerImage
import pager.ImagePagerState

/**
 * pageCount defaults to items.size, and maxScale defaults to Float.MAX_VALUE, so zoom is unbounded
 * unless a caller passes a limit; these defaults take effect only because each value is passed on
 * explicitly below.
 */
@Composable
fun ImageViewerContent(
    modifier: Modifier = Modifier,
    items: List<ViewerImage>,
    minScale: Float = 1f,
    maxScale: Float = Float.MAX_VALUE,
    contentScale: ContentScale = ContentScale.Fit,
    enableZoom: Boolean = true,
    enableScroll: Boolean = true,
    enableRotation: Boolean = true,
    onReset: () -> Unit,
    onPageChange: (page: Int) -> Unit,
    onPageSelected: (index: Int) -> Unit,
    onPageLoaded: (index: Int) -> Unit,
    initialPage: Int = 0,
    pageCount: Int = items.size,
    viewState: ImagePagerState,
    offscreenPageCount: Int,
    page: @Composable () -> Unit,
) {

    // Arguments are passed by name, so reordering parameters in either signature cannot silently
    // swap same-typed values such as minScale and maxScale or the three Int callbacks.
    ImageViewerPager(
        modifier = modifier,
        items = items,
        minScale = minScale,
        maxScale = maxScale,
        contentScale = contentScale,
        enableZoom = enableZoom,
        enableScroll = enableScroll,
        enableRotation = enableRotation,
        onReset = onReset,
        onPageChange = onPageChange,
        onPageSelected = onPageSelected,
        onPageLoaded = onPageLoaded,
        initialPage = initialPage,
        pageCount = pageCount,
        viewState = viewState,
        offscreenPageCount = offscreenPageCount,
        page = page
    )

}
