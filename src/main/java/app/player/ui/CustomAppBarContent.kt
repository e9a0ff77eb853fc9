package app.player.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ContentAlpha
import androidx.compose.material.LocalContentAlpha
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

internal class CustomAppBarContent(
    private val padding: PaddingValues,
    private val content: @Composable RowScope.() -> Unit,
    private val `$changed`: Int,
) {
    @Composable
    operator fun invoke() {
        // Children that read LocalContentAlpha draw at medium alpha unless they provide their own.
        CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
            // Padding comes before height, so the bar's total height is at least AppBarHeight
            // plus the vertical padding; wrapped labels make it as tall as they need. Children
            // start at the leading edge, centred vertically.
            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(padding)
                    .heightIn(min = AppBarHeight)
                    .height(IntrinsicSize.Min),

                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
                content = content
            )
        }
    }
}
