/*
 * Renders the body string as a Text whose colour comes from the colorText resource, with no size
 * override.
 */
package app.player.ui

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource

/** DefaultDialog の本文テキスト */
internal class DialogBodyText(val text: String, val flags: Int) {
    @Composable
    operator fun invoke() {
        Text(text, color = colorResource(R.color.colorText))
    }
}
