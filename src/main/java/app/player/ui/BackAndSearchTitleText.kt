/*
 * Draws one bold, 16sp, centered title in the theme's onSurface color, tagged with the stored
 * testTag so tests can find it.
 */
package app.player.ui

import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

class BackAndSearchTitleText(
    val testTag: String,
    val text: String,
    val changedFlags: Int,
) {
    @Composable
    operator fun invoke() {
        // fillMaxWidth makes the text span its parent, so TextAlign.Center centers it across the
        // whole width. The qualified this inside semantics is needed because testTag there would
        // otherwise name the receiver's property.
        Text(
            text = text,
            modifier =
                Modifier
                    .fillMaxWidth()
                    .semantics { this.testTag = this@BackAndSearchTitleText.testTag },
            color = MaterialTheme.colors.onSurface,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
        )
    }
}
