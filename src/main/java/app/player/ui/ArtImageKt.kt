/*
 * Builds a value with g_2.a_2 from the composition's Android context, sets its field c to the URL,
 * calls a() on it, and passes the result to r_2.a. The call also receives the description, an
 * aspect-ratio modifier, two vector painters and Fit scaling.
 */
package app.player.ui

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.vectorResource
import h.r_2
import q.g_2

/**
 * aspectRatio is added to the caller's modifier, so the default 1f gives a square, and 16f/9f
 * makes a 320dp-wide slot 180dp tall.
 */
@Composable
fun ArtImage(
    modifier: Modifier = Modifier,
    imageUrl: String,
    aspectRatio: Float = 1f,
    contentDescription: String? = null,
) {
    // LocalContext.current can only be read during composition, so the builder is created again on
    // each recomposition, and c must be set before a() is called.
    val requestBuilder =
        g_2.a_2(LocalContext.current).apply {
            c = imageUrl
        }
    val imageRequest = requestBuilder.a()

    // Both painters come from the same vector resource, and rememberVectorPainter keeps each one
    // across recompositions.
    val errorDrawablePainter1 = rememberVectorPainter(ImageVector.vectorResource(R.drawable.error_image_custom_foreground))
    val errorDrawablePainter2 = rememberVectorPainter(ImageVector.vectorResource(R.drawable.error_image_custom_foreground))
    // ContentScale.Fit keeps the whole image visible inside the box.
    r_2.a(
        imageRequest,
        contentDescription,
        modifier.aspectRatio(ratio = aspectRatio),
        errorDrawablePainter1,
        errorDrawablePainter2,
        ContentScale.Fit,
    )
}
