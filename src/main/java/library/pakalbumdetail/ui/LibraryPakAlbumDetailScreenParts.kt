/*
 * Draws the album detail body and the pieces it is made of: the gradient screen, the screen for an
 * empty album, one row per item, and a plain non-lazy list. The gradient screen picks between the
 * photo grid and the disc-grouped list in the screen file, and those build their rows with
 * DetailContentView, as TimelineContent does. The fade value comes in from the scroll-driven
 * overload that calls this one, and callbacks are passed down unchanged, so these composables keep
 * no state of their own.
 */
package library.pakalbumdetail.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.player.ui.BackAndMenuTopAppBar
import app.player.ui.BackAndTitleTopAppBar
import app.player.ui.MiniPlayerSpacer
import app.player.ui.PlayOutlinedButton
import jp.zenraren.android.player.R
import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.Image
import jp.zenraren.android.player.model.LocalAlbum
import jp.zenraren.android.player.model.LocalImage
import jp.zenraren.android.player.model.Music
import jp.zenraren.android.player.model.Video

/**
 * The album detail under its gradient: the back and album-menu bar, the album's title, artist and
 * item count, the play-all and shuffle row, then the photo grid (an album whose first item is an
 * image) or the track list. [alphaGradientOffset] fades the album's colour in at the top; room for
 * the mini player is left at the end while it shows.
 */
@Composable
fun LibraryPakAlbumDetailScreenContent(
    backgroundColor: Color,
    alphaGradientOffset: Float,
    modifier: Modifier,
    onBackClick: () -> Unit,
    onAlbumMenuClick: () -> Unit,
    contents: List<Contents>,
    album: LocalAlbum,
    showMiniPlayer: Boolean,
    onPlayAll: () -> Unit,
    onShuffle: () -> Unit,
    onContentClick: (Contents) -> Unit,
    onImageDetailClick: (LocalImage, List<LocalImage>) -> Unit,
    onContentOptionsClick: (Contents) -> Unit
) {
    // The top stop keeps full opacity at offset 0 and drops to half at offset 1; an offset of 0.5
    // gives alpha 0.75, so scrolling softens the album colour without ever hiding it.
    val topColor = backgroundColor.copy(alpha = 1f - alphaGradientOffset * 0.5f)
    Column(
        modifier = modifier.background(Brush.verticalGradient(listOf(topColor, MaterialTheme.colorScheme.background)))
    ) {
        // The bar is transparent so the gradient behind the column shows through it.
        BackAndMenuTopAppBar(backgroundColor = Color.Transparent, onBackPressed = onBackClick, onMenuPressed = onAlbumMenuClick)
        Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
            Text(text = album.albumTitle, style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold)
            Text(text = album.artistName, style = MaterialTheme.typography.bodyMedium)
            // Counts every item of any type, not only tracks.
            Text(text = "${contents.size}件", style = MaterialTheme.typography.bodySmall)
        }
        // An album holding only images gets no play or shuffle row, since there is nothing to
        // play.
        if (contents.any { it is Music || it is Video }) {
            Row(modifier = Modifier.fillMaxWidth().padding(16.dp), horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                PlayOutlinedButton(stringResource(R.string.all_play), null, onPlayAll, Modifier.weight(1f))
                PlayOutlinedButton(stringResource(R.string.contents_shuffle), null, onShuffle, Modifier.weight(1f))
            }
        }
        // Weight gives the grid or list all the height left over, which keeps the mini-player room
        // pinned to the bottom.
        Box(modifier = Modifier.weight(1f)) {
            if (contents.firstOrNull() is LocalImage) {
                val images = contents.filterIsInstance<LocalImage>()
                // The photo grid takes an ArrayList, so the list is copied into one here.
                LibraryPakAlbumDetailScreenContentForPhoto(
                    modifier = Modifier.fillMaxSize(),
                    album = album,
                    contents = ArrayList(contents),
                    blurFirstItem = false,
                    onItemClick = { content -> if (content is LocalImage) onImageDetailClick(content, images) },
                    onItemOptionsClick = onContentOptionsClick
                )
            } else {
                LibraryPakAlbumDetailListContent(
                    modifier = Modifier.fillMaxSize(),
                    album = album,
                    contentsList = contents,
                    blurFirstItem = false,
                    onPlayAll = onPlayAll,
                    onShuffle = onShuffle,
                    onItemClick = onContentClick,
                    onItemOptionsClick = onContentOptionsClick
                )
            }
        }
        // Shown only while the mini player is visible, so the last rows are not hidden under it.
        if (showMiniPlayer) {
            MiniPlayerSpacer()
        }
    }
}

/** An album left with no contents: only the bar to go back, and the mini player's room. */
@Composable
fun EmptyAlbumDetailContent(modifier: Modifier, onBackClick: () -> Unit, showMiniPlayer: Boolean) {
    // Uses the plain theme background, not the gradient, because there is no album colour to fade.
    Column(modifier = modifier.background(MaterialTheme.colorScheme.background)) {
        BackAndTitleTopAppBar(title = null, onBackPressed = onBackClick)
        // An empty weighted box fills the middle, so the spacer stays at the bottom.
        Box(modifier = Modifier.weight(1f))
        if (showMiniPlayer) {
            MiniPlayerSpacer()
        }
    }
}

/**
 * One item of the album: a track or video shows its number, title and artist, an image its title;
 * tapping the row runs [onClick], the action icon [onOptionsClick] (with [actionLabel] as its
 * description, and no icon when [actionIcon] is null).
 */
@Composable
fun DetailContentView(
    modifier: Modifier,
    content: Contents,
    albumCoverUri: String,
    actionLabel: String = stringResource(R.string.content_options),
    actionIcon: ImageVector? = Icons.Default.MoreVert,
    onClick: () -> Unit,
    onOptionsClick: () -> Unit
) {
    // Any other content type gets three empty strings, so its row still draws but shows no text.
    val (number, title, subtitle) = when (content) {
        is Music -> Triple(content.trackNo.toString(), content.title, content.artistName)
        is Video -> Triple(content.trackNo.toString(), content.title, content.artistName)
        is Image -> Triple("", content.title, content.albumName)
        else -> Triple("", "", "")
    }
    // The whole row is clickable. The icon button handles its own taps, so pressing it does not
    // also run onClick.
    Row(modifier = modifier.clickable(onClick = onClick), verticalAlignment = Alignment.CenterVertically) {
        // A fixed 32 dp number column keeps titles lined up across rows, even when the number is
        // empty.
        Text(text = number, modifier = Modifier.width(32.dp), style = MaterialTheme.typography.bodySmall)
        Column(modifier = Modifier.weight(1f)) {
            Text(text = title, maxLines = 1, overflow = TextOverflow.Ellipsis, style = MaterialTheme.typography.bodyLarge)
            // A null subtitle is drawn as an empty line, so rows keep the same height.
            Text(text = subtitle ?: "", maxLines = 1, overflow = TextOverflow.Ellipsis, style = MaterialTheme.typography.bodySmall)
        }
        // Without an icon there is no button, so onOptionsClick cannot be reached from this row,
        // although tapping the row still runs onClick.
        if (actionIcon != null) {
            IconButton(onClick = onOptionsClick) {
                Icon(imageVector = actionIcon, contentDescription = actionLabel)
            }
        }
    }
}

/** A list that is not music: every item in its order, one row each. */
@Composable
fun TimelineContent(
    modifier: Modifier,
    contentsList: List<Contents>,
    onContentClick: (Contents) -> Unit,
    onContentOptionsClick: (Contents) -> Unit
) {
    // A plain Column composes every row at once. It sits inside a single lazy-list item, so long
    // lists are not recycled.
    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(16.dp)) {
        // Each row captures its own content, so the callbacks receive the tapped item.
        contentsList.forEach { content ->
            DetailContentView(
                modifier = Modifier.fillMaxWidth(),
                content = content,
                albumCoverUri = "",
                onClick = { onContentClick(content) },
                onOptionsClick = { onContentOptionsClick(content) }
            )
        }
    }
}
