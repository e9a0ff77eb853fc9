/*
 * Draws a top-aligned row of two outlined buttons, one for shuffle play of the album contents and
 * one for another action, and passes each click to its callback. Only the labels, accessibility
 * descriptions, icons and callbacks differ between the two buttons.
 */
package library.pakalbumdetail.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.player.ui.PlayOutlinedButton
import jp.zenraren.android.player.R

@Composable
fun AlbumDetailActionRow(
    onPlayClick: () -> Unit,
    onOtherClick: () -> Unit
) {
    // Both descriptions are read here, in composable scope, because the semantics blocks below are
    // plain lambdas where stringResource cannot be called.
    val contentsShuffleDescription = stringResource(R.string.contents_shuffle_description)
    val otherActionDescription = stringResource(R.string.other_action_description)

    Row(verticalAlignment = Alignment.Top) {
        // Each button gets weight 1 and the spacer a fixed 20dp, so a 340dp row gives each button
        // (340 - 20) / 2 = 160dp.
        val buttonModifier = Modifier.weight(1f)
        PlayOutlinedButton(
            modifier = buttonModifier.semantics { contentDescription = contentsShuffleDescription },
            text = stringResource(R.string.contents_shuffle),
            painter = rememberVectorPainter(Icons.Default.PlayArrow),
            onClick = onPlayClick
        )
        Spacer(modifier = Modifier.width(20.dp))
        PlayOutlinedButton(
            modifier = buttonModifier.semantics { contentDescription = otherActionDescription },
            text = stringResource(R.string.other_action),
            painter = painterResource(id = R.drawable.ic_others),
            onClick = onOtherClick
        )
    }
}
