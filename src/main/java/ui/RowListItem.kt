package ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * One track row of a rights album: its number, title, artist and duration, then the rights state
 * slot ([renderRightsState], the download button). A tap on the row plays the track; where
 * [onRightsClick] is given, a tap on the slot runs it instead. A loading row takes no taps.
 */
@Composable
fun rowListItem(
    modifier: Modifier,
    isLoading: Boolean,
    rightsNo: Int,
    title: String,
    artist: String?,
    duration: String,
    onPlayClick: () -> Unit,
    onRightsClick: (() -> Unit)? = null,
    renderRightsState: @Composable (Modifier) -> Unit,
) {
    Row(
        modifier = modifier
            .clickable(enabled = !isLoading, onClick = onPlayClick)
            .fillMaxWidth()
            .defaultMinSize(minHeight = 64.dp)
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(text = rightsNo.toString(), fontSize = 14.sp, modifier = Modifier.width(24.dp))
        Spacer(Modifier.width(8.dp))
        Column(modifier = Modifier.weight(1f)) {
            Text(text = title, fontSize = 14.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
            Text(text = "${artist.orEmpty()} $duration", fontSize = 12.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
        }
        val slot = Modifier.size(48.dp)
        renderRightsState(if (onRightsClick != null && !isLoading) slot.clickable(onClick = onRightsClick) else slot)
    }
}
