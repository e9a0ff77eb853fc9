/*
 * Draws the PAK album detail screen from the view model's flows. The top composable collects those
 * flows, turns each download state into a row state and passes plain values to a content
 * composable under a light theme. That content picks a loading skeleton, a two-column photo grid
 * or a track list. It wraps each tap so its handler runs as a coroutine on the view model's scope.
 * The grid and the list both flatten the grouped contents into one list and read row states from
 * it by position.
 */
package pakalbumdetail

import jp.zenraren.android.player.model.RightsMusic
import jp.zenraren.android.player.model.RightsVideo
import jp.zenraren.android.player.model.RightsImage
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.lifecycle.viewModelScope
import app.sortkey.formatFileSize
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.player.ui.ZenraRenTheme
import skeleton.skeletonModifier
import jp.zenraren.android.player.R
import jp.zenraren.android.player.model.DownloadState
import jp.zenraren.android.player.model.PakRightsAlbumImpl
import jp.zenraren.android.player.model.toRightsUiState
import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.RightsUiState

/**
 * Collects every flow here and passes plain values down, so the content composables below hold no
 * state of their own. buttonState shows Loading until its first value arrives.
 */
@Composable
fun PakAlbumDetailScreen(
    modifier: Modifier,
    viewModel: PakAlbumDetailViewModel,
    showFooter: Boolean
) {
    val buttonState by viewModel.buttonState.collectAsState(initial = PakAlbumDetailUiState.Loading)
    val totalBytes by viewModel.totalBytesFlow.collectAsState()
    val downloadDelegate = viewModel.downloadDelegate
    val downloadStates by downloadDelegate.downloadStates.collectAsState()
    // Rebuilt on every recomposition, with one RightsUiState per download state in the same order.
    // The photo grid reads index i as the state of the flattened item at index i. An empty
    // downloadStates gives an empty list, and each photo then falls back to showing as
    // downloadable.
    val rightsStates = ArrayList<RightsUiState>(downloadStates.size).apply {
        downloadStates.forEach { add(it.toRightsUiState()) }
    }
    // The overall download state, apart from the per-item list above, which goes to the header and
    // list builders.
    val progressState by downloadDelegate.downloadState.collectAsState()
    val buttonText by viewModel.buttonText.collectAsState()
    val isLoading by viewModel.loading.collectAsState()

    // darkTheme = false keeps the light palette whatever the system setting is.
    ZenraRenTheme(darkTheme = false) {
        PakAlbumDetailScreenContentLambda(
            isLoading = isLoading,
            buttonState = buttonState,
            buttonText = buttonText,

            totalBytes = totalBytes,
            downloadState = progressState,
            modifier = modifier,
            viewModel = viewModel,
            rightsStates = rightsStates,
            showFooter = showFooter
        )
    }
}

/**
 * The screen under the top bar: the list skeleton while the detail loads, then the photo grid for
 * a picture album or the track list for the others. Each tap runs its handler in the view model's
 * scope.
 */
@Composable
fun PakAlbumDetailScreenContentLambda(
    isLoading: Boolean,
    buttonState: PakAlbumDetailUiState,
    buttonText: String,
    totalBytes: Long,
    downloadState: DownloadState,
    modifier: Modifier,
    viewModel: PakAlbumDetailViewModel,
    rightsStates: ArrayList<RightsUiState>,
    showFooter: Boolean
) {
    // Each handler runs on Dispatchers.IO inside viewModelScope, so it keeps running if this
    // composable leaves the screen and stops only when that scope is cancelled. The caller gets no
    // Job back.
    val launch: (suspend () -> Unit) -> Unit = { block -> viewModel.viewModelScope.launch(Dispatchers.IO) { block() } }
    Scaffold(modifier = modifier, topBar = { PakAlbumScreenLambda(viewModel) }) { padding ->
        val contentModifier = Modifier.padding(padding)
        // Any state other than Success, which here means Loading, gives null.
        val detail = (buttonState as? PakAlbumDetailUiState.Success)?.albumDetail
        // A loaded detail still shows the skeleton while isLoading is true, for example during a
        // reload.
        if (detail == null || isLoading) {
            PakAlbumDetailScreenContentSkeleton(contentModifier)
        } else if (detail.album.productType == "picture") {
            // Photo taps go only to onClickImageCoroutine; the grid gets no download-all or
            // per-row download callbacks.
            PakAlbumDetailScreenContentForPhoto(
                contentModifier,
                detail.album,
                detail.mixedContentsListGroupByDiscNo,
                rightsStates,
                downloadState,
                detail.album.albumTitle,
                formatFileSize(totalBytes),
                showFooter,
                { image -> launch { onClickImageCoroutine(viewModel, image) } }
            )
        } else {
            // For the ringtone callback, OnClickVideoDownloadCoroutine(viewModel, video) is called
            // first and the value it returns is then invoked, both inside the same coroutine.
            PakAlbumDetailScreenContent(
                contentModifier,
                detail.album,
                detail.mixedContentsListGroupByDiscNo,
                rightsStates,
                downloadState,
                detail.album.albumTitle,
                formatFileSize(totalBytes),
                buttonText,
                showFooter,
                listener = { video -> launch { onClickVideoCoroutine(viewModel, video) } },
                searchHandler = { music -> launch { onClickMusicCoroutine(viewModel, music) } },
                ringtoneNavigationCallback = { video -> launch { OnClickVideoDownloadCoroutine(viewModel, video)() } },
                onClickAllDownload = { launch { onClickAllDownloadCoroutine(viewModel) } }
            )
        }
    }
}

/**
 * Placeholder for the album header: a 110dp square cover box beside three stacked boxes at 80% and
 * 60% of the remaining width plus a 120x36dp button shape, then a row of three chips 60, 80 and
 * 60dp wide. Every box passes showShimmer = false and the same 15 to skeletonModifier.
 */
@Composable
fun PakAlbumDetailHeaderSkeleton(modifier: Modifier) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Box(
                modifier = skeletonModifier(
                    Modifier
                        .width(110.dp)
                        .aspectRatio(1f), showShimmer = false, 15
                )
            )

            Spacer(Modifier.width(16.dp))

            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Box(
                    modifier = skeletonModifier(
                        Modifier
                            .fillMaxWidth(0.8f)
                            .height(24.dp), showShimmer = false, 15
                    )
                )

                Spacer(Modifier.height(8.dp))

                Box(
                    modifier = skeletonModifier(
                        Modifier
                            .fillMaxWidth(0.6f)
                            .height(16.dp), showShimmer = false, 15
                    )
                )

                Spacer(Modifier.height(8.dp))

                Box(
                    modifier = skeletonModifier(
                        Modifier.width(120.dp).height(36.dp),
                        showShimmer = false,
                        15
                    )
                )
            }
        }

        Spacer(Modifier.height(16.dp))

        // The 16dp spacer above plus this row's 16dp top padding leave 32dp between the cover row
        // and the chips.
        Row(
            modifier = Modifier.padding(vertical = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Box(
                modifier = skeletonModifier(
                    Modifier.width(60.dp).height(20.dp), showShimmer = false, 15
                )
            )
            Spacer(Modifier.width(8.dp))
            Box(
                modifier = skeletonModifier(
                    Modifier.width(80.dp).height(20.dp), showShimmer = false, 15
                )
            )
            Spacer(Modifier.width(8.dp))
            Box(
                modifier = skeletonModifier(
                    Modifier.width(60.dp).height(20.dp), showShimmer = false, 15
                )
            )
        }
    }
}

/**
 * Track-list variant: hands the grouped sections, their flattened form and the section count to
 * PakAlbumLazyColumnContent, which builds the LazyColumn's items. The four callbacks pass through
 * unchanged.
 */
@Composable
fun PakAlbumDetailScreenContent(
    modifier: Modifier,
    album: PakRightsAlbumImpl,
    sections: List<Pair<Int, List<Contents>>>,
    rightsObjects: ArrayList<RightsUiState>,
    downloadState: DownloadState,
    title: String,
    allFileSize: String,
    allDownloadText: String,
    showFooter: Boolean,
    listener: (RightsVideo) -> Unit,
    searchHandler: (RightsMusic) -> Unit,
    ringtoneNavigationCallback: (RightsVideo) -> Unit,
    onClickAllDownload: () -> Unit
) {
    val sectionCount = sections.size
    // Joins the sections in order, e.g. [(1,[a,b]),(2,[c])] gives [a,b,c]. An empty sections list
    // gives an empty flat list and a sectionCount of 0.
    val flatSections = ArrayList<Contents>()
    sections.forEach { section ->
        flatSections.addAll(
            section.second
        )
    }
    LazyColumn(
        modifier = modifier.fillMaxSize(),
        content = PakAlbumLazyColumnContent(
            sectionCount,
            showFooter,
            modifier,
            album,
            title,
            allFileSize,
            allDownloadText,
            downloadState,
            onClickAllDownload,
            sections,
            rightsObjects,
            flatSections,
            searchHandler,
            listener,
            ringtoneNavigationCallback
        )
    )
}

/**
 * Photo variant: a fixed two-column grid with 16dp outer horizontal padding and 16dp gaps both
 * ways, filled by PakAlbumPhotoGridContent.
 */
@Composable
fun PakAlbumDetailScreenContentForPhoto(
    modifier: Modifier,
    album: PakRightsAlbumImpl,
    sections: List<Pair<Int, List<Contents>>>,
    rightsObjects: ArrayList<RightsUiState>,
    downloadState: DownloadState,
    title: String,
    allFileSize: String,
    showFooter : Boolean,
    libraryNavigationCallback: (RightsImage) -> Unit
) {
    // Typed Any? so every content kind fits. The grid builder casts each entry to RightsImage and
    // draws nothing for any other kind, yet that entry's index still counts in the state lookup.
    val flatSections = ArrayList<Any?>()
    sections.forEach { section ->
        flatSections.addAll(section.second)
    }
    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        modifier = modifier.fillMaxSize(),
        contentPadding = PaddingValues(horizontal = 16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        content = PakAlbumPhotoGridContent(
            flatSections,
            showFooter,
            modifier,
            album,
            title,
            allFileSize,
            downloadState,
            rightsObjects,
            libraryNavigationCallback
        )
    )
}

/**
 * Uses the same grid geometry as the photo variant, filled with HeaderContent's header placeholder
 * and six square cells.
 */
@Composable
fun PakAlbumDetailScreenContentForPhotoSkeleton(
    modifier: Modifier = Modifier
) {
    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        modifier = modifier.fillMaxSize(),
        contentPadding = PaddingValues(horizontal = 16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        content = HeaderContent
    )
}

/**
 * The skeleton shown while loading in both modes; it is always this list, never the grid.
 */
@Composable
fun PakAlbumDetailScreenContentSkeleton(
    modifier: Modifier = Modifier
) {
    LazyColumn(
        modifier = modifier.fillMaxSize(),
        content = PakAlbumDetailSkeletonContent
    )
}

/**
 * A bold 14sp heading with a 20sp line height and 16dp by 10dp padding, coloured from a resource.
 */
@Composable
fun SectionText(
    modifier: Modifier,
    text: String
) {
    Text(
        text = text,
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 10.dp),
        style = TextStyle(
            color = colorResource(R.color.lista_ringtone_playlist_detail_header),
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 20.sp
        )
    )
}
