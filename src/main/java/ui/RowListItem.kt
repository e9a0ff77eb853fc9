package ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.player.ui.RightsAlbumDetailItems

/**
 * One track row of a rights album: the project's row ([RightsAlbumDetailItems.rowListItem]) under
 * the names the PAK album list calls it with. [duration] is shown on the row's contents-type line,
 * a tap on the row plays the track, and where [onRightsClick] is given a tap on the rights state
 * slot ([renderRightsState], the download button) runs it. A loading row is covered by a shimmer.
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
    RightsAlbumDetailItems.rowListItem(
        modifier = modifier,
        isLoading = isLoading,
        trackNo = rightsNo,
        title = title,
        artistName = artist.orEmpty(),
        contentsType = duration,
        onClick = onPlayClick,
        onRightClick = onRightsClick,
        rightButton = renderRightsState,
    )
}
