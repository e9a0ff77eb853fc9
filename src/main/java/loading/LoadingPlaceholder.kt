package loading

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.placeholder
import com.google.accompanist.placeholder.shimmer

/**
 * Draws a grey placeholder with [cornerRadius] dp corners over the element while its content is
 * loading, with a shimmer when [showShimmer] is set.
 */
fun Modifier.loadingPlaceholder(showShimmer: Boolean, cornerRadius: Int): Modifier = placeholder(
    visible = true,
    color = Color(0xFFE0E0E0),
    shape = RoundedCornerShape(cornerRadius.dp),
    highlight = if (showShimmer) PlaceholderHighlight.shimmer(highlightColor = Color.White) else null,
)
