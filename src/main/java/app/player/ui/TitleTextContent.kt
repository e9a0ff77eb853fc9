/*
 * Draws a title area: a 26 dp tall Box, inset 10 dp from its start, holding a full-width 20 sp
 * text in the theme's onSurface colour.
 */
package app.player.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

internal class TitleTextContent(
    private val text: String,
    private val `$changed`: Int,
) : (RowScope, Composer?, Int) -> Unit {
    override fun invoke(
        rowScope: RowScope,
        composer: Composer?,
        changed: Int,
    ) {
        // Because the Text fills the Box's width, TopEnd only pins it to the top; horizontal
        // placement comes from textAlign.
        Box(
            modifier = Modifier
                .height(26.dp)
                .padding(start = 10.dp),
            contentAlignment = Alignment.TopEnd,
        ) {
            // TextAlign.Left is absolute, so the text stays at the left edge even in right-to-left
            // layouts, unlike TextAlign.Start.
            Text(
                text = text,
                modifier = Modifier.fillMaxWidth(),
                color = MaterialTheme.colors.onSurface,
                fontSize = 20.sp,
                textAlign = TextAlign.Left,
            )
        }
    }
}
