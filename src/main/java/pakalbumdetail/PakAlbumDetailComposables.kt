/*
 * Keeps prebuilt composable lambdas for the loading skeletons of the album detail screens, so
 * lists and grids can reuse the same instances while data loads. The list lambdas draw spacers, a
 * header skeleton and placeholder track rows. The grid lambdas draw spacers, a header skeleton and
 * square placeholder tiles, and two plain lambdas draw whole content skeletons.
 */
package pakalbumdetail

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import jp.zenraren.android.player.R
import loading.loadingPlaceholder
import ui.rowListItem

object PakAlbumDetailComposables {
    val spacerItemLambda: @Composable LazyItemScope.() -> Unit = {
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(dimensionResource(R.dimen.space_16))
        )
    }
    val paddingItemLambda: @Composable LazyItemScope.() -> Unit = {
        PakAlbumDetailHeaderSkeleton(
            Modifier.padding(horizontal = 16.dp)
        )
    }
    /**
     * Draws nothing; it fills the rights-state slot of each placeholder row.
     */
    val modifierLambda = @Composable { _: Modifier -> }
    /**
     * Every placeholder row carries the same fixed loading texts and an empty duration, with a
     * placeholder shown over it.
     */
    val loadingItemsLambda: @Composable LazyItemScope.(Int) -> Unit = { lineNo ->
        rowListItem(
            Modifier,
            true,
            rightsNo = lineNo + 1, //lineNoは0始まりなので+1する
            title = "Loading Track Name",
            artist = "Loading Artist Name",
            duration = "",
            onPlayClick = EmptyLambda,
            onRightsClick = null,
            renderRightsState = modifierLambda
        )
    }

    // Photo Screens
    val gridSpacerItemLambda: @Composable LazyGridItemScope.() -> Unit = {
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(dimensionResource(R.dimen.space_16))
        )
    }
    val gridDividerItemLambda: @Composable LazyGridItemScope.() -> Unit = {
        PakAlbumDetailHeaderSkeleton(Modifier)
    }
    /**
     * The index is ignored; each tile is a square grey placeholder with 15 dp corners and no
     * shimmer.
     */
    val gridAspectBoxItemLambda: @Composable LazyGridItemScope.(Int) -> Unit = {
        Box(Modifier.aspectRatio(1f).loadingPlaceholder(false, 15))
    }

    /**
     * Draws the full content skeleton, not a header row, while footerLambda draws the photo
     * content skeleton.
     */
    val headerLambda: @Composable () -> Unit = {
        PakAlbumDetailScreenContentSkeleton()
    }

    val footerLambda: @Composable () -> Unit = {
        PakAlbumDetailScreenContentForPhotoSkeleton()
    }
}
