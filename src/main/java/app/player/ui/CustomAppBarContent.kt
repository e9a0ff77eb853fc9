package app.player.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ContentAlpha
import androidx.compose.material.LocalContentAlpha
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

internal class CustomAppBarContent(
    private val padding: PaddingValues,
    private val content: ComposableLambda,
    private val `$changed`: Int,
) : (Composer?, Int) -> Unit {
    override fun invoke(composer: Composer?, changed: Int) {
        // Children that read LocalContentAlpha draw at medium alpha unless they provide their own.
        CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
            // Padding comes before height, so the bar's total height is CustomAppBars.AppBarHeight
            // plus the vertical padding. Children start at the leading edge, centred vertically.
            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(padding)
                    .height(CustomAppBars.AppBarHeight),

                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
                content = content
            )
        }
    }
}
