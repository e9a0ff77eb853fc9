/*
 * Renders a dialog title as Text at 20sp in the colorText resource colour, larger than the body
 * text, which sets no size.
 */
package app.player.ui

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.sp

/** DefaultDialog のタイトルテキスト */
internal class DialogTitleText(val text: String, val flags: Int) {
    @Composable
    operator fun invoke() {
        Text(text, fontSize = 20.sp, color = colorResource(R.color.colorText))
    }
}
