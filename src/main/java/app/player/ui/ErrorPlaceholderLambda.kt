package app.player.ui

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageScope

/**
 * Ignores its receiver and state argument and only draws the logo resource.
 */
internal val ErrorPlaceholderLambda: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Error) -> Unit = {
    Image(painter = painterResource(R.drawable.logo), contentDescription = null)
}
