/*
 * Draws the fixed "create a new playlist" row: a 60dp rounded, coloured square holding a centred
 * playlist icon, a 16dp gap, then bold label text filling the rest of the width. Tapping the row,
 * outside its vertical padding, calls onItemClick, and the row also carries
 * CreateNewPlaylistSemantics.
 */
package ui.compose

import jp.zenraren.android.player.R
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
internal fun LazyItemScope.PlaylistRowItem(
    onItemClick: () -> Unit
) {

    // Padding comes before clickable in the chain, so the 6dp above and below lies outside the
    // touch and ripple area.
    Row(
        modifier = Modifier
            .padding(top = 6.dp, bottom = 6.dp)
            .clickable(onClick = onItemClick)
            .semantics(properties = CreateNewPlaylistSemantics),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {

        // Clipping comes before background, so the fill is drawn with the rounded corners from
        // radius_normal.
        Box(
            modifier = Modifier
                .size(60.dp)
                .clip(RoundedCornerShape(dimensionResource(R.dimen.radius_normal)))
                .background(
                    color = colorResource(R.color.reco_album_bg),
                ),
            contentAlignment = Alignment.TopStart,
        ) {
            // align(Center) overrides the box's TopStart alignment for this child, and the null
            // contentDescription means the icon adds no description of its own.
            Image(
                painter = painterResource(R.drawable.ic_action_playlist),
                modifier = Modifier
                    .size(24.dp)
                    .align(Alignment.Center),
                contentDescription = null,
                colorFilter = ColorFilter.tint(
                    colorResource(R.color.reco_psalm_icon)
                )
            )
        }

        Spacer(modifier = Modifier.width(16.dp))

        // fillMaxWidth here gets only the width left after the box and spacer, because Row
        // measures earlier children first.
        Text(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(R.string.create_a_new_playlist),
            style = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Bold),
        )
    }
}
