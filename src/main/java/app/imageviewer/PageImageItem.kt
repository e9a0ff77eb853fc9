/*
 * Shows one page of a list of bitmaps as a Compose Image, picked by the index `it`, on a light
 * grey background with 6 dp padding.
 */
package app.imageviewer

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.unit.dp

class PageImageItem(private val pages: List<Bitmap>) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        it: Int,
        composer: Composer?,
        changed: Int,
    ) {
        // `pages[it]` throws IndexOutOfBoundsException outside 0 until pages.size, and the
        // description uses the zero-based index, so the first page reads "pdf page: 0".
        Image(
            bitmap = pages[it].asImageBitmap(),
            contentDescription = "pdf page: $it",
            modifier = Modifier
                .background(Color.LightGray)
                .padding(6.dp)
        )
    }
}
