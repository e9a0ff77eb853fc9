/*
 * Full-size tappable box for an image view model. A tap runs PakScreenCallback with the view model
 * and kind 1, and a long press calls shareImage. ScreenshotPreventionOverlay covers the box only
 * when isImageValid returns true at composition.
 */
package app.ui.adapter

import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.player.ui.ScreenshotPreventionOverlay
import app.viewmodel.LocalImageViewModel
import pakList.PakScreenCallback
import androidx.compose.foundation.ExperimentalFoundationApi

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ArtistDetailItemContent(
    viewModel: LocalImageViewModel,
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .combinedClickable(
                onClick = PakScreenCallback(viewModel, 1),
                onLongClick = { viewModel.shareImage() }
            ),
        contentAlignment = Alignment.TopStart
    ) {
        if (viewModel.isImageValid()) {
            ScreenshotPreventionOverlay(
                modifier = Modifier.fillMaxSize()
            )
        }
    }
}
