/*
 * Full-width, centered, bold 16 sp text in the theme's onSurface color, meant as a top bar title.
 * The full width is what lets the center alignment span the whole bar.
 */
package app.player.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

class TopBarTitleContent(val title: String, val text: String) {
    @Composable
    operator fun invoke() {
        // Screen readers announce title, while the visible text is taken from text. The two may
        // differ, so when changing the displayed text, keep the description in step.
        Text(
            text = text,
            modifier = Modifier
                .fillMaxWidth()
                .semantics { contentDescription = title },
            color = MaterialTheme.colors.onSurface,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
    }
}
