package app.player.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageScope

/**
 * Ignores its receiver and state argument and only reads the logo resource.
 */
internal val ErrorPlaceholderLambda: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Error) -> Unit = {
    painterResource(R.drawable.logo)
}
