/*
 * Draws one square photo cell in a lazy grid. The cell shows the photo at the given index across
 * the full cell width, and a tap or a long press each passes that photo to its own callback.
 */
package library.pakalbumdetail.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.player.ui.ImageScaleType
import app.player.ui.ScreenshotPreventionOverlay
import app.player.ui.localSquareImage
import jp.zenraren.android.player.model.LocalPakImageImpl

class PhotoGridItem(
    private val photos: ArrayList<LocalPakImageImpl>,
    private val onClick: (LocalPakImageImpl) -> Unit,
    private val onLongClick: (LocalPakImageImpl) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        // The index must lie in 0 until photos.size, which the grid builder ensures by using
        // photos.size as the item count.
        val photo = photos[index]
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1f)
                .combinedClickable(
                    onClick = ClickAction(onClick, photo),
                    onLongClick = PhotoSelectAction(onLongClick, photo),
                ),
        ) {
            localSquareImage(imageUri = photo.contentUri, ImageScaleType.Auto)
            // Box draws later children on top, so this overlay covers the image and matches the
            // cell's size.
            ScreenshotPreventionOverlay(modifier = Modifier.matchParentSize())
        }
    }
}
