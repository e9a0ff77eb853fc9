/*
 * A full-width Spacer whose height is read from the horizontal_page_margin dimension resource, so
 * changing that resource also changes this gap.
 */
package app.player.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource

// ミニプレイヤー分のスペーサー
@Composable
fun MiniPlayerSpacer() {
    Spacer(
        Modifier
            .fillMaxWidth()
            .height(dimensionResource(R.dimen.horizontal_page_margin))
    )
}
