/*
 * Shows the album count as one full-width line of 16sp text, formatting the count into the
 * album_count string resource and coloring it with gray_ffffff.
 */
package library.pakalbumdetail.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp
import jp.zenraren.android.player.R

@Composable
fun AlbumCountText(albumCount: Int) {
    // The count goes into the format string as given, so zero or negative values print unchanged.
    Text(
        modifier = Modifier.fillMaxWidth(),
        text = stringResource(R.string.album_count, albumCount),
        style = TextStyle(
            color = colorResource(id = R.color.gray_ffffff),
            fontSize = 16.sp
        )
    )
}
