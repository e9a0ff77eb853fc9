/*
 * Draws a full-size clickable box with ScreenshotPreventionOverlay inside for a local image, and
 * nothing at all when isImageValid() is false; a click calls the item's showImage.
 */
package app.ui.adapter

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.player.ui.ScreenshotPreventionOverlay
import app.viewmodel.LocalImageViewModel

@Composable
fun SearchItemContent(item: LocalImageViewModel) {
    if (item.isImageValid()) {
        Box(Modifier
            .fillMaxSize()
            .clickable(
                onClick = item::showImage
            ), Alignment.TopStart) {

            ScreenshotPreventionOverlay(Modifier.fillMaxSize())
        }
    }
}
