/*
 * Draws one album row of a PAK's album list: a 56 dp jacket on the left and three stacked text
 * lines beside it, all centred vertically. The whole row is the click target, and a tap and a long
 * press run separate callbacks.
 */
package ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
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
 * One album row of a PAK's album list: the jacket, the title, the artist, and below them the
 * album's kind ([toneList]) with its track count ([number]).
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun AlbumListRowItem(
    image: String,
    title: String,
    artist: String,
    toneList: String,
    onClick: () -> Unit,
    onLongClick: () -> Unit,
    number: Int,
) {
    // The click modifier comes before the padding, so the padded margin also takes touches. The
    // row is at least 72 dp tall, which is exactly the 56 dp jacket plus 8 dp of padding above and
    // below.
    Row(
        modifier = Modifier
            .combinedClickable(onClick = onClick, onLongClick = onLongClick)
            .fillMaxWidth()
            .defaultMinSize(minHeight = 72.dp)
            .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A missing or failing jacket falls back to the default product image, and Crop fills the
        // 56 dp square without distorting it.
        AsyncImage(
            model = image,
            contentDescription = null,
            contentScale = ContentScale.Crop,
            modifier = Modifier.size(56.dp).clip(RoundedCornerShape(4.dp)),
            placeholder = painterResource(R.drawable.default_product_img),
            error = painterResource(R.drawable.default_product_img),
        )
        Spacer(Modifier.width(16.dp))
        Column {
            Text(text = title, fontSize = 14.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
            Text(text = artist, fontSize = 12.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
            // The kind and the track count share one line, separated by a space. For example, a
            // toneList of "Album" with number 12 reads "Album 12". This line has no ellipsis and
            // is clipped if it is too long.
            Text(text = "$toneList $number", fontSize = 11.sp, maxLines = 1)
        }
    }
}
