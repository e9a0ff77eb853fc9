/*
 * Draws a full-width, 48 dp tall clickable row that holds an add-playlist icon and a label. Both
 * children sit at the end edge and are centred vertically. A tap anywhere in the row calls the
 * caller's onClick. The function is declared on LazyItemScope, so it can only be called inside a
 * lazy list item block.
 */
package ui.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import jp.zenraren.android.player.R

@Composable
internal fun LazyItemScope.CreateNewPlaylistRow(onClick: () -> Unit) {
    Row(
        modifier =
        Modifier
            .fillMaxWidth()
            .height(48.dp)
            .clickable { onClick.invoke() }
            .semantics(properties = SortItemSemantics),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The null contentDescription marks the icon as decorative, so only the label text
        // describes the row to accessibility services.
        Image(painter = painterResource(R.drawable.ic_add_list_48dp), contentDescription = null)
        // wrapContentWidth keeps the label at its measured width, so Arrangement.End can place the
        // icon and label together at the trailing edge.
        Text(text = stringResource(R.string.lbl_create_new_playlist),
            modifier = Modifier.wrapContentWidth(),
            style = TextStyle(fontSize = 14.sp)
        )
    }
}
