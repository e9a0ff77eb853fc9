package pakalbumdetail

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import app.player.ui.DownloadButtonView
import coil.compose.AsyncImage
import jp.zenraren.android.player.R
import jp.zenraren.android.player.model.DownloadState
import jp.zenraren.android.player.model.PakRightsAlbumImpl
import jp.zenraren.android.player.model.RightsImage
import jp.zenraren.android.player.model.RightsUiState

/**
 * A photo album's grid: the album header across both columns, one square cell per photo with its
 * download state, then an optional spacer. States run parallel to [photos] by position; a photo
 * without a state shows as downloadable. A tap on a cell hands its photo to [onImageClick].
 */
fun PakAlbumPhotoGridContent(
    photos: ArrayList<Any?>,
    showFooter: Boolean,
    modifier: Modifier,
    album: PakRightsAlbumImpl,
    title: String,
    allFileSize: String,
    downloadState: DownloadState,
    rightsStates: ArrayList<RightsUiState>,
    onImageClick: (RightsImage) -> Unit,
): LazyGridScope.() -> Unit = {
    item(span = GridFullSpanBlock, content = { PakAlbumPhotoItemBlock(modifier, album, title, allFileSize, downloadState)(this) })
    items(photos.size) { index ->
        val photo = photos[index] as? RightsImage ?: return@items
        Box(Modifier.fillMaxWidth().aspectRatio(1f).clickable { onImageClick(photo) }) {
            AsyncImage(
                model = photo.imageUrl,
                contentDescription = null,
                contentScale = ContentScale.Crop,
                modifier = Modifier.fillMaxWidth().aspectRatio(1f),
                placeholder = painterResource(R.drawable.default_product_img),
                error = painterResource(R.drawable.default_product_img),
            )
            DownloadButtonView(rightsStates.getOrNull(index) ?: RightsUiState.Downloadable, Modifier.align(Alignment.BottomEnd))
        }
    }
    if (showFooter) {
        item(span = GridFullSpanBlock, content = PakAlbumDetailComposables.gridSpacerItemLambda)
    }
}

/** The photo grid's skeleton: the header placeholder across both columns, then six square cells. */
val HeaderContent: LazyGridScope.() -> Unit = {
    item(span = GridFullSpanBlock, content = PakAlbumDetailComposables.gridDividerItemLambda)
    items(6, itemContent = PakAlbumDetailComposables.gridAspectBoxItemLambda)
}

/** The track list's skeleton: the header placeholder, then ten loading rows and the end gap. */
val PakAlbumDetailSkeletonContent: LazyListScope.() -> Unit = {
    item(content = PakAlbumDetailComposables.paddingItemLambda)
    items(10, itemContent = PakAlbumDetailComposables.loadingItemsLambda)
    item(content = PakAlbumDetailComposables.spacerItemLambda)
}
