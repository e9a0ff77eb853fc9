/*
 * Lays out the jacket, title and artist top to bottom with no padding of its own, so the grid that
 * holds the cells sets the gaps between them.
 */
package app.player.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import jp.zenraren.android.player.R

/**
 * One cell of the library's album grid: the square jacket, the album's title and its artist.
 * A click opens the album; a long press runs [onAlbumInfo] (the album's contents sheet).
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun AlbumListColumnItem(
    title: String,
    subTitle: String,
    exturl: String,
    onClick: () -> Unit,
    onAlbumInfo: () -> Unit,
) {
    // Because the whole column is the click target, a tap or long press anywhere in the cell
    // counts. The opt-in is for combinedClickable's long press.
    Column(modifier = Modifier.fillMaxWidth().combinedClickable(onClick = onClick, onLongClick = onAlbumInfo)) {
        // One drawable is shown while the image loads and when the URL fails. Crop fills the 1:1
        // box by cutting off the longer side of a non-square image.
        AsyncImage(
            model = exturl,
            contentDescription = null,
            contentScale = ContentScale.Crop,
            placeholder = painterResource(R.drawable.drawable_0236),
            error = painterResource(R.drawable.drawable_0236),
            modifier = Modifier.fillMaxWidth().aspectRatio(1f).clip(RoundedCornerShape(4.dp)),
        )
        // A long title wraps to two lines and then ends in an ellipsis, while the artist below
        // keeps to a single line.
        Text(text = title, fontSize = 14.sp, maxLines = 2, overflow = TextOverflow.Ellipsis)
        Text(text = subTitle, fontSize = 12.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
    }
}
