/*
 * Holds the start-guide button's label, the PAK_init_guide string in white, as a RowScope lambda
 * that fits Button's content slot.
 */
package pakstartguide

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import jp.zenraren.android.player.R

val ButtonLabelLambda: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.PAK_init_guide),
        color = Color.White
    )
}
