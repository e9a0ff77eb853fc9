/*
 * Draws a button label in the colorText colour; its invoke extends RowScope, so callers need a row
 * receiver such as TextButton content.
 */
package app.player.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource

/** TextButton 内のラベルテキストを描画する */
internal class TextButtonLabel(val text: String, val flags: Int) {
    @Composable
    operator fun RowScope.invoke() {
        Text(text, color = colorResource(R.color.colorText))
    }
}
