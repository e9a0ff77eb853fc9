/*
 * Draws one PAK album grid cell as a column as wide as the cell: a square, cropped jacket loaded
 * from a URL, then the kind, title and artist lines. The whole column is a single click target, so
 * a tap and a long press act on the entire cell.
 */
package ui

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
import jp.zenraren.android.player.model.PakAlbumType

/**
 * One cell of a PAK album grid: the square jacket, the album's kind, its title and its artist.
 * A click on the cell opens the album; a long press runs [onAction].
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun AlbumListColumnItem(
    albumTitle: String,
    artistName: String,
    pakAlbumType: PakAlbumType,
    imageUrl: String,
    onClick: () -> Unit,
    onAction: () -> Unit,
) {
    Column(modifier = Modifier.fillMaxWidth().combinedClickable(onClick = onClick, onLongClick = onAction)) {
        // The default product image is shown both while the jacket loads and when loading fails.
        // aspectRatio(1f) makes the image's height equal the cell's width.
        AsyncImage(
            model = imageUrl,
            contentDescription = null,
            contentScale = ContentScale.Crop,
            placeholder = painterResource(R.drawable.default_product_img),
            error = painterResource(R.drawable.default_product_img),
            modifier = Modifier.fillMaxWidth().aspectRatio(1f).clip(RoundedCornerShape(4.dp)),
        )
        // The kind label and the artist take one line each and the title takes up to two. A long
        // title or artist ends in an ellipsis, but the label has no overflow set and is simply
        // clipped.
        Text(text = pakAlbumType.label, fontSize = 11.sp, maxLines = 1)
        Text(text = albumTitle, fontSize = 14.sp, maxLines = 2, overflow = TextOverflow.Ellipsis)
        Text(text = artistName, fontSize = 12.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
    }
}
