/*
 * Embeds the Android view made by SurfaceViewFactory.FACTORY in Compose, sized and placed by the
 * caller's modifier.
 */
package app.player.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

@Composable
fun ScreenshotPreventionOverlay(modifier: Modifier) {
    AndroidView(
        factory = SurfaceViewFactory.FACTORY,
        modifier = modifier
    )
}
