/*
 * Shows the album header skeleton with the given modifier.
 */
package pakalbumdetail

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun ScreenContentLambda(modifier: Modifier) {
    PakAlbumDetailHeaderSkeleton(modifier = modifier)
}
