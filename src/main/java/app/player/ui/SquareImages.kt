/*
 * Square image composables built on Coil. One builds a request cached in memory and on disk under
 * contentDescription, and the other builds one with both caches turned off. Both pass their
 * ImageRequest to squareImageLayout. That function sizes the container from ImageScaleType and
 * shows a square, cropped image on a gray rounded background, with shared loading and error
 * placeholders.
 */
package app.player.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import coil.Coil
import coil.compose.SubcomposeAsyncImage
import coil.memory.MemoryCache
import coil.request.CachePolicy
import coil.request.ImageRequest
import coil.size.Dimension
import coil.size.Size

@Composable
fun CachedSquareImage2(modifier: Modifier = Modifier, imageUrl: String, scaleType: ImageScaleType, contentDescription: String?) {
    val context = LocalContext.current
    val imageLoader = Coil.imageLoader(context)
    val imgRequestBuilder = ImageRequest.Builder(context)

    imgRequestBuilder.run {
        data(imageUrl)
        // A null contentDescription gives a null key here. Images that share a contentDescription
        // share one memory and disk cache entry.
        memoryCacheKey(contentDescription?.let { MemoryCache.Key(it) })
        diskCacheKey(contentDescription)
        // 300.dp.value is the raw number 300, not converted for density, so the target is 300 by
        // 300 pixels on every screen.
        size(
            Size(
                width = Dimension.Pixels(300.dp.value.toInt()),
                height = Dimension.Pixels(300.dp.value.toInt())
            )
        )
    }
    val imgRequest = imgRequestBuilder.build()

    // Keyed on imageUrl, so the effect restarts only when the URL changes and is cancelled when
    // this leaves composition.
    LaunchedEffect(imageUrl, block = CoilCacheKeyLogger(imageUrl, contentDescription, imageLoader))

    // contentDescription only serves as the cache key, and accessibility gets the fixed label.
    squareImageLayout(
        modifier = modifier,
        scaleType = scaleType,
        imageRequest = imgRequest,
        contentDescription = "cached image"
    )
}

@Composable
fun LocalSquareImage(imageUrl: String, scaleType: ImageScaleType) {
    val context = LocalContext.current
    // With both caches disabled, each request loads the image again instead of reusing a stored
    // copy.
    val imgRequestBuilder = ImageRequest.Builder(context).run {
        data(imageUrl)
        .memoryCachePolicy(CachePolicy.DISABLED)
        .diskCachePolicy(CachePolicy.DISABLED)
    }
    val imgRequest = imgRequestBuilder.build()

    squareImageLayout(scaleType = scaleType, imageRequest = imgRequest, contentDescription = "local image")
}

@Composable
internal fun squareImageLayout(
    modifier: Modifier = Modifier,
    scaleType: ImageScaleType,
    imageRequest: ImageRequest,
    contentDescription: String
) {
    // Auto takes the full available width, and other scale types use their own fixed width and
    // height.
    val modifier2 = if (scaleType == ImageScaleType.Auto) {
        modifier.fillMaxWidth()
    } else {
        modifier.size(scaleType.width, scaleType.height)
    }

    Box(modifier = modifier2) {

        // The caller's modifier is applied again here, on top of the Box's. aspectRatio(1f) keeps
        // the image square. The error slot also shows when the request data is null.
        SubcomposeAsyncImage(
            model = imageRequest,
            contentDescription = contentDescription,
            modifier = modifier
                .background(color = Color.Gray, shape = RoundedCornerShape(4.dp))
                .aspectRatio(1f)
                .fillMaxWidth(),
            loading = SquareImageComposables.loadingPlaceholder,
            error = SquareImageComposables.errorPlaceholder,
            contentScale = ContentScale.Crop
        )
    }

}
