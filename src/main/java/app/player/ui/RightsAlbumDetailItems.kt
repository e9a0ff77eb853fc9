package app.player.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout

/**
 * The rows and cells of a rights album's detail list.
 */
object RightsAlbumDetailItems {
    /**
     * One image cell: the cached square image with the screenshot-prevention overlay on top.
     */
    @Composable
    @JvmStatic
    fun imageListItem(
        imageUrl: String,
        isRightsOwner: Boolean,
        onClick: () -> Unit,
    ) {
        // The URL without its query string is the image's cache key.
        val urlHash: String = imageUrl.substringBefore('?')

        // Items the user holds no rights for are dimmed and not clickable
        val targetAlpha = if (isRightsOwner) 1.0f else 0.1f
        // aspectRatio(1) after fillMaxWidth makes the height equal the width, e.g. a 120dp
        // wide cell is 120dp tall.
        val scaledLeftInset = Modifier
            .alpha(targetAlpha)
            .fillMaxWidth()
            .aspectRatio(1.0f)
            .clickable(enabled = isRightsOwner, onClick = onClick)

        // Box layout with centered content; the parent's minimum constraints are not passed on.
        Box(modifier = scaledLeftInset, contentAlignment = Alignment.Center) {
            CachedSquareImage2(
                imageUrl = imageUrl,
                scaleType = ImageScaleType.Auto,
                contentDescription = urlHash,
            )
            // Emitted after the image so the overlay is drawn on top and covers the same bounds
            // as the Box.
            ScreenshotPreventionOverlay(Modifier.matchParentSize())
        }
    }

    /**
     * One track row: the track number, title, artist and contents type lines, and [rightButton]
     * at the end (tappable through [onRightClick] when given). While [isLoading], every part is
     * covered by a shimmer placeholder.
     */
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    @JvmStatic
    fun rowListItem(
        modifier: Modifier = Modifier,
        isLoading: Boolean,
        trackNo: Int,
        title: String,
        artistName: String,
        contentsType: String,
        onClick: () -> Unit,
        onRightClick: (() -> Unit)? = null,
        rightButton: @Composable (Modifier) -> Unit,
    ) {
        // The click target comes before padding, so the whole row takes clicks, including the
        // 16dp start inset, at least 72dp tall.
        val surfaceModifier = modifier
            .combinedClickable(onClick = onClick)
            .fillMaxWidth()
            .defaultMinSize(minHeight = 72.dp)
            .padding(start = 16.dp)

        ConstraintLayout(surfaceModifier) {
            ConstrainedTextRowContent(
                isLoading = isLoading,
                count = trackNo,
                title = title,
                subtitle = artistName,
                status = contentsType,
                onClick = onRightClick,
                content = rightButton,
            )
        }
    }
}
