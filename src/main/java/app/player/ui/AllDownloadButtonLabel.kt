/*
 * Renders the download label: the given text in bold 14sp primary-colour type, inset 12dp left and
 * right and 8dp top and bottom by a wrapping box. AllDownloadButton uses it as its content, so
 * this code sets only how the text looks, not the click or enabled state.
 */
package app.player.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import jp.zenraren.android.player.R

@Composable
internal fun AllDownloadButtonLabel(text: String) {
    Box(
        modifier = Modifier.padding(
            start = 12.dp,
            end = 12.dp,
            top = 8.dp,
            bottom = 8.dp,
        ),
        propagateMinConstraints = false,
        content = {
            Text(
                text = text,
                style = TextStyle(
                    color = colorResource(id = R.color.primary_color),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                ),
            )
        },
    )
}
