/*
 * Builds a list row for a local album item: the whole row takes tap and long-press, is at least
 * 72dp tall, and shows a ContentCard whose image click triggers onMore.
 */
package app.player.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun LocalAlbumContentsListItem(
    position: Int,
    title: String,
    artistName: String,
    subtitle: String?,
    onClick: () -> Unit,
    onLongClick: () -> Unit,
    onMore: () -> Unit,
    modifier: Modifier
) {
    val contentsMinHeight = 72.dp
    // 渡された modifier から組み立てる
    ConstraintLayout(
        modifier = modifier
            .combinedClickable(onClick = onClick, onLongClick = onLongClick)
            .fillMaxWidth()
            .defaultMinSize(minHeight = contentsMinHeight),
    ) {
        // position goes in as the card's badgeCount and artistName as its caption; subtitle may be
        // null and is passed through unchanged.
        ContentCard(
            title = title,
            subtitle = subtitle,
            caption = artistName,
            badgeCount = position,
            onImageClick = onMore
        )
    }
}
