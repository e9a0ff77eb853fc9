/*
 * Loading slot for a Coil subcompose image: while the image loads, a box filling the available
 * space shows a light grey shimmer placeholder.
 */
package app.player.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageScope
import com.google.accompanist.placeholder.PlaceholderDefaults
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.placeholder
import com.google.accompanist.placeholder.shimmer

/**
 * visible is fixed to true because this slot is typed to the Loading state. Setting
 * progressForMaxAlpha to 0.6 puts the highlight's peak opacity at 60% of each shimmer sweep.
 */
internal val LoadingPlaceholderLambda: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Loading) -> Unit = {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .placeholder(
                visible = true,
                color = Color(0xFFE0E0E0),
                highlight = PlaceholderHighlight.shimmer(
                    highlightColor = Color.LightGray,
                    animationSpec = PlaceholderDefaults.shimmerAnimationSpec,
                    progressForMaxAlpha = .6f,
                ),
            ),
    )
}
