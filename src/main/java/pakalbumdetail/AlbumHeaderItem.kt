/*
 * Holds the arguments of an album header so the header can be passed as a lazy list item lambda.
 * When invoked, it ignores the item scope and draws PakAlbumDetailHeader for the album, routing
 * the all-download tap to onAction.
 */
package pakalbumdetail

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.player.ui.PakAlbumDetailHeader
import jp.zenraren.android.player.model.DownloadState
import jp.zenraren.android.player.model.PakRightsAlbumImpl

internal class AlbumHeaderItem(
    private val modifier: Modifier,
    private val album: PakRightsAlbumImpl,
    private val title: String,
    private val allFileSize: String,
    private val allDownloadText: String,
    private val downloadState: DownloadState,
    private val onAction: () -> Unit,
) : @Composable (LazyItemScope) -> Unit {

    @Composable
    override fun invoke(scope: LazyItemScope) {
        // The 16 dp side padding is chained after the caller's modifier, so it adds to any padding
        // that modifier already has.
        val headerModifier = modifier.padding(horizontal = 16.dp)
        PakAlbumDetailHeader(
            pakRightsAlbum = album,
            title = title,
            allFileSize = allFileSize,
            allDownloadText = allDownloadText,
            downloadState = downloadState,
            onClickAllDownload = onAction,
            modifier = headerModifier,
        )
    }
}
