/*
 * Composes a static loading screen whose rows reuse RightsMusicRowListItem with isShade set and
 * long filler strings; every click and long-click is a singleton that does nothing.
 */
package ui.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.player.ui.RightsMusicRowListItem

/**
 * Skeleton placeholder of the music store list: a chip row followed by six shaded music rows.
 */
object SkeletonScreens {

    @Composable
    fun SkeletonMusicStoreView() {
        // Stacks the chip skeleton and the rows from the top, aligned to the start edge.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            SkeletonZenraRenChipFlowRow()
            // The six rows are identical, so no key is needed to tell them apart.
            repeat(6) {
                // The filler title and artist give the shaded row text of a realistic length; no
                // count and no image URL are passed, and the contents type label is a fixed
                // string.
                RightsMusicRowListItem(
                    isShade = true,
                    count = null,
                    title = "title title title title title title title title title title",
                    artistName = "artist artist artist artist artist",
                    isRestricted = false,
                    contentsType = "シングル",
                    imageUrl = null,
                    onClick = SkeletonNoOpAction,
                    onLongClick = SkeletonNoOpDismissAction,
                    modifier = Modifier.clickable(
                        onClick = SkeletonNoOpClickAction,
                    ),
                    rightButton = EmptySkeletonRightButton,
                )
            }
        }
    }

    /**
     * Objects rather than lambdas, so every recomposition passes the same callback instances.
     */
    object SkeletonNoOpAction : () -> Unit { override fun invoke() = Unit }
    object SkeletonNoOpDismissAction : () -> Unit { override fun invoke() = Unit }
    object SkeletonNoOpClickAction : () -> Unit { override fun invoke() = Unit }
}
