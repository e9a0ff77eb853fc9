/*
 * Draws a 22 dp-high app bar row with a bold, 16 sp title centred across the full width and an
 * icon button in the top-end corner. Tapping the button calls the supplied onClose. Calling an
 * instance inside a composition renders the row.
 */
package app.player.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

internal class CloseAndTitleAppBarContent(
    private val title: String,
    private val flags: Int,
    private val onClose: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        // The Box stacks its children. The title therefore spans the whole width under the button,
        // which keeps it centred on the row rather than in the space left of the button. TopEnd
        // alignment pins the button to the end edge.
        Box(
            modifier = Modifier.height(22.dp),
            contentAlignment = Alignment.Companion.TopEnd,
            content = {
                Text(
                    text = title,
                    modifier = Modifier.fillMaxWidth(),
                    color = MaterialTheme.colors.onSurface,
                    fontSize = androidx.compose.ui.unit.TextUnit(16.0f, androidx.compose.ui.unit.TextUnitType.Sp),
                    fontWeight = FontWeight.Companion.Bold,
                    textAlign = TextAlign.Companion.Center,
                )
                IconButton(
                    onClick = onClose,
                    content = TopAppBarLambdas.closeIconLambda6,
                )
            },
        )
    }
}
