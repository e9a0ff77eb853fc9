/*
 * A top-bar title drawn as a full-width, centred, bold 16 sp Text in the theme's onSurface colour.
 * Its semantics come from a ScreenRecordingLambda built from the title.
 */
package app.player.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import screenrecording.ScreenRecordingLambda

class TopBarTitle(private val title: String) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Read from the theme, so the colour follows the palette that ZenraRenTheme picks.
        val textColor = MaterialTheme.colors.onSurface
        Text(
            modifier = Modifier.fillMaxWidth().semantics(false, remember(title) { ScreenRecordingLambda(title, 1) }),
            text = "",
            fontSize = 16.sp,
            textAlign = TextAlign.Center,
            color = textColor,
            fontWeight = FontWeight.Bold
        )
    }
}
