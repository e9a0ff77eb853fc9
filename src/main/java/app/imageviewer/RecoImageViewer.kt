/*
 * Shows a list of RecoImage items one per page, drawing images through Coil and PDFs as a
 * scrolling column of rendered page bitmaps. RecoImageViewerPager owns a PagerState, reports page
 * changes to its callbacks and builds one RecoImageViewerForPager per page, all sharing that
 * state. The pager's own swiping is off, so pages turn only through each page's transform gesture:
 * at scale 1 it animates the shared state one page left or right, and when zoomed it pans within
 * clamped bounds. The gesture handlers write the scale and offsets into per-page state, and the
 * graphicsLayer blocks read them.
 */
package app.imageviewer

import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.size.Size
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.rememberPagerState
import kotlinx.coroutines.launch
import java.io.File
import java.io.FileNotFoundException
import pdf.bitmaps.PdfPageRenderer
import app.reco.model.ContentType
import app.reco.model.RecoImage

/**
 * 複数の画像URIを1枚ずつスワイプ表示できるシンプルなRecoImageViewer
 */
@OptIn(ExperimentalPagerApi::class)
@Composable
fun RecoImageViewerPager(
    modifier: Modifier = Modifier,
    recoImages: List<RecoImage>,
    minScale: Float = 1f,
    maxScale: Float = 5f,
    contentScale: ContentScale = ContentScale.Fit,
    enableZoom: Boolean = false,
    enableRotation: Boolean = true,
    pagerEnabled: Boolean = true,
    onClick: () -> Unit = {},
    onPageChanged: (page: Int) -> Unit = {},
    onPageSettled: (page: Int) -> Unit = {},
    onPageLabel: (label: Int) -> Unit = {},
    pageWidth: Int,
    pageHeight: Int,
    state: PagerState? = null,
    defaultPage: Int = 0,
    placeholder: @Composable () -> Unit = {}
) {
    // A caller-supplied state lets the caller drive or read the pager; otherwise one is
    // remembered, and defaultPage only matters on first composition.
    val pagerState = state ?: rememberPagerState(initialPage = defaultPage)

    LaunchedEffect(pagerState) {
        // snapshotFlow emits the current value when collection starts, so onPageChanged fires once
        // with the starting page before any swipe.
        snapshotFlow { pagerState.currentPage }.collect { onPageChanged(it) }
    }
    LaunchedEffect(pagerState) {
        // isScrollInProgress starts false, so onPageSettled also fires once at start; after that
        // it fires each time an animated turn ends, with the page it ended on.
        snapshotFlow { pagerState.isScrollInProgress }.collect { scrolling ->
            if (!scrolling) onPageSettled(pagerState.currentPage)
        }
    }
    LaunchedEffect(pagerState) {
        // Reads the same currentPage as onPageChanged, so onPageLabel gets the same sequence of
        // page numbers.
        snapshotFlow { pagerState.currentPage }.collect { onPageLabel(it) }
    }

    Column {
        // With userScrollEnabled = false, only RecoImageViewerForPager's gesture code turns pages;
        // the caller's modifier goes to each page's content, not to this Column.
        HorizontalPager(
            count = recoImages.size,
            modifier = Modifier.fillMaxWidth().fillMaxHeight(),
            state = pagerState,
            userScrollEnabled = false
        ) { page ->
            RecoImageViewerForPager(
                modifier = modifier,
                item = recoImages[page],
                minScale = minScale,
                maxScale = maxScale,
                contentScale = contentScale,
                zoomEnabled = enableZoom,
                enableRotation = enableRotation,
                pagerEnabled = pagerEnabled,
                onClick = onClick,
                pagerState = pagerState,
                pageWidth = pageWidth,
                pageHeight = pageHeight,
                placeholder = placeholder
            )
        }
    }
}

@OptIn(ExperimentalFoundationApi::class, ExperimentalPagerApi::class)
@Composable
private fun RecoImageViewerForPager(
    modifier: Modifier,
    item: RecoImage,
    minScale: Float,
    maxScale: Float,
    contentScale: ContentScale,
    zoomEnabled: Boolean,
    enableRotation: Boolean,
    pagerEnabled: Boolean,
    onClick: () -> Unit,
    pagerState: PagerState,
    pageWidth: Int,
    pageHeight: Int,
    placeholder: @Composable () -> Unit
) {
    // Zoom and pan are remembered inside this page's composition, so each page keeps its own
    // values and loses them when the pager disposes it.
    val scale = remember { mutableStateOf(1f) }
    val offsetX = remember { mutableStateOf(1f) }
    val offsetY = remember { mutableStateOf(1f) }
    // ダブルタップでの目標拡大率
    val targetScale = remember { mutableStateOf(1f) }

    val scope = rememberCoroutineScope()
    // Holds STAY until a swipe turns the page, then NEXT or BACK until the next finger down, which
    // limits each swipe to one page.
    val pageDirection = remember { mutableStateOf(PageDirection.STAY) }

    // スクロール終了時に現在のページへ位置を合わせる
    LaunchedEffect(pagerState) {
        // The flow emits whenever isScrollInProgress changes. When scrolling stops, it
        // animates back to currentPage so a part-way offset snaps to a whole page.
        snapshotFlow { pagerState.isScrollInProgress }.collect { scrolling ->
            if (!scrolling) {
                pagerState.animateScrollToPage(pagerState.currentPage)
            }
        }
    }

    // With indication = null this source only feeds combinedClickable, so taps and double taps
    // show no ripple.
    val interactionSource = remember { MutableInteractionSource() }

    // 拡大中なら等倍に戻し、等倍なら最大倍率まで拡大
    val zoomResetAction: () -> Unit = {
        if (pagerEnabled) {
            // Toggle: at scale 2.5 a double tap goes to 1, and at scale 1 it goes to maxScale (5
            // by default); the offsets return to their starting value. Nothing happens when
            // pagerEnabled is false.
            targetScale.value = if (scale.value > 1f) 1f else maxScale
            scale.value = targetScale.value
            offsetX.value = 1f
            offsetY.value = 1f
        }
    }

    // The first pointerInput only observes downs and consumes nothing, so the transform detector
    // still gets every event. Both blocks are keyed on Unit, so they keep the maxScale, pageWidth
    // and pageHeight captured on their first run.
    val containerModifier = Modifier
        .clip(RectangleShape)
        .background(Color.Transparent)
        .combinedClickable(
            interactionSource = interactionSource,
            indication = null,
            onDoubleClick = zoomResetAction,
            onClick = onClick
        )
        .pointerInput(Unit) {
            // Each new touch may turn the page again.
            awaitEachGesture { awaitFirstDown(requireUnconsumed = false); pageDirection.value = PageDirection.STAY }
        }
        .pointerInput(Unit) {
            // Pinch keeps scale between 1 and maxScale, the same cap graphicsLayer draws with.
            detectTransformGestures { _, pan, zoom, _ ->
                scale.value = (scale.value * zoom).coerceAtLeast(1f).coerceAtMost(maxScale)
                // Scale is already clamped to at least 1, so at exactly 1 the gesture switches
                // from panning to page turning.
                if (scale.value > 1f) {
                    // 拡大中はページサイズの範囲内で移動
                    val maxOffsetX = pageWidth * (scale.value - 1f) / 2f
                    // The limit is half the extra size: pageWidth 1000 at scale 3 gives maxOffsetX
                    // = 1000 * 2 / 2 = 1000 px either side of centre.
                    val maxOffsetY = pageHeight * (scale.value - 1f) / 2f
                    offsetX.value = (offsetX.value + pan.x).coerceIn(-maxOffsetX, maxOffsetX)
                    offsetY.value = (offsetY.value + pan.y).coerceIn(-maxOffsetY, maxOffsetY)
                } else if (pageDirection.value == PageDirection.STAY && pan.x != 0f) {
                    // 等倍時は横スワイプでページ送り
                    val nextPage = if (pan.x < 0f) pagerState.currentPage + 1 else pagerState.currentPage - 1
                    // A target out of range, such as a right swipe on page 0 (nextPage -1), leaves
                    // the direction at STAY, so later pan events of that swipe are checked again
                    // and ignored again.
                    if (nextPage in 0 until pagerState.pageCount) {
                        // One page per swipe: the swipe's later pan events find the direction set.
                        pageDirection.value = if (pan.x < 0f) PageDirection.NEXT else PageDirection.BACK
                        // animateScrollToPage suspends but the gesture callback cannot, so the
                        // animation runs in the composition's scope; when it ends,
                        // isScrollInProgress turns false and onPageSettled fires.
                        scope.launch { pagerState.animateScrollToPage(nextPage) }
                    }
                }
            }
        }

    Box(
        modifier = containerModifier,
        contentAlignment = Alignment.Center
    ) {
        // contentTypeでコンテンツ種別毎に処理を分岐
        when (item.contentType) {
            // Size.ORIGINAL asks Coil for the image at its full size rather than one sized to the
            // layout.
            ContentType.Image -> {
                val imagePainter = rememberAsyncImagePainter(
                    ImageRequest.Builder(LocalContext.current)
                        .data(item.uri)
                        .size(Size.ORIGINAL)
                        .build(),
                    contentScale = ContentScale.Fit
                )

                Image(
                    painter = imagePainter,
                    contentDescription = null,
                    contentScale = contentScale,
                    modifier = modifier
                        .align(Alignment.Center)
                        .graphicsLayer {
                            // Drawing clamps again with minScale: with minScale 1.5, a state scale
                            // of 1 draws at 1.5 while the gesture code still treats it as
                            // unzoomed. coerceIn throws if minScale is above maxScale.
                            val layerScale = scale.value.coerceIn(minScale, maxScale)
                            scaleX = layerScale
                            scaleY = layerScale
                            translationX = offsetX.value
                            translationY = offsetY.value
                        }
                        .fillMaxHeight()
                        .fillMaxWidth(),
                )
            }
            // The uri's string form is used as a file path. Pages are rendered during composition
            // and not remembered, so rendering runs again whenever this branch recomposes.
            ContentType.Pdf -> {
                val listState = rememberLazyListState()
                // item.uriをFileとして取得
                val pdfFile = File(item.uri.toString())
                // The nested use blocks close the PdfRenderer and then the descriptor once
                // renderPages returns, so every bitmap has to be produced inside them.
                val pages = try {
                    // FileからParcelFileDescriptorを取得
                    ParcelFileDescriptor.open(pdfFile,
                        ParcelFileDescriptor.MODE_READ_ONLY
                    ).use { fileDescriptor ->
                        // PdfRendererを初期化
                        PdfRenderer(fileDescriptor).use { pdfRenderer ->
                            PdfPageRenderer.renderPages(pdfRenderer, pdfRenderer.pageCount, pageWidth)
                        }
                    }
                } catch (e: FileNotFoundException) {
                    // Only a missing file becomes an empty list; any other exception from opening
                    // or rendering propagates out of composition.
                    emptyList()
                }

                // An empty list shows the caller's placeholder instead of the viewer.
                if (pages.isNotEmpty()) {
                    // The whole scrolling column gets the same zoom and pan layer as the image
                    // branch.
                    PdfViewerWithPageIndex(
                        modifier = modifier.align(Alignment.Center).graphicsLayer {
                            val layerScale = scale.value.coerceIn(minScale, maxScale)
                            scaleX = layerScale
                            scaleY = layerScale
                            translationX = offsetX.value
                            translationY = offsetY.value
                        },
                        pages = pages,
                        lazyListState = listState
                    )
                } else {
                    placeholder()
                }
            }
            else -> {
            }
        }
    }
}

/**
 * Emits the page column and the label into the caller's Box, so the label is drawn over the pages
 * at that Box's centre alignment.
 */
@Composable
fun PdfViewerWithPageIndex(
    modifier: Modifier,
    pages: List<Bitmap>,
    lazyListState: LazyListState
) {
    PdfViewer(
        modifier = modifier.fillMaxWidth().fillMaxWidth(),
        pages,
        lazyListState
    )
    // 3. 現在表示しているページを追跡
    val firstVisiblePage by remember {
        // Despite its name, firstVisiblePage holds the whole list of visible items, recomputed
        // from layoutInfo as the list lays out again.
        derivedStateOf {
            val layoutInfo = lazyListState.layoutInfo
            layoutInfo.visibleItemsInfo
        }
    }

    // 4. スクロール中フラグを追跡
    val isScrolling = lazyListState.isScrollInProgress

    // 5. ページ番号はスクロール中のみ表示
    val currentPage = if (firstVisiblePage.isNotEmpty()) {
        // Indices are 0-based, hence + 1: with items 2 and 3 visible out of 10 pages the label is
        // "3~4 / 10", and a single visible item 3 gives "4 / 10".
        val firstIndex = firstVisiblePage.first().index + 1 // ページ番号は 1 から始まる
        val lastIndex = firstVisiblePage.last().index + 1

        if (firstIndex == lastIndex) {
            "$lastIndex / ${pages.size}"
        } else {
            "$firstIndex~$lastIndex / ${pages.size}"
        }
    } else {
        "" // 表示されているページがない場合は空
    }

    // The label is built on every composition but shown only while isScrolling is true.
    PageIndexText(Modifier.padding(8.dp), currentPage, isScrolling)
}

@Composable
fun PdfViewer(
    modifier: Modifier,
    pages: List<Bitmap>,
    lazyListState: LazyListState
) {
    // 2. LazyColumn で各ページの Bitmap を Image として表示
    LazyColumn(
        modifier = modifier,
        state = lazyListState
    ) {
        // Items are keyed by position only, and each bitmap is wrapped with asImageBitmap when its
        // item composes.
        items(pages.size) { index ->
            val page = pages[index]
            Image(
                bitmap = page.asImageBitmap(),
                contentDescription = "PDF Page ${index + 1}",
                contentScale = ContentScale.Fit,
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}

@Composable
fun PageIndexText(
    modifier: Modifier,
    text: String,
    isScrolling: Boolean
) {
    // Nothing is emitted when not scrolling, so the label disappears as soon as the list stops;
    // RoundedCornerShape(50) rounds the ends fully.
    if (isScrolling) {
        Text(
            text = text,
            modifier = modifier
                .background(Color.Gray, shape = RoundedCornerShape(50)) // 丸みのある背景
                .padding(horizontal = 16.dp, vertical = 2.dp)
        )
    }
}
