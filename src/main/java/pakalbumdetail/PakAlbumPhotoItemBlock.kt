/*
 * Draws the album detail header as one lazy grid item by reusing PakAlbumDetailHeader. The
 * header's download features are neutralised: its download text is empty and its all-download
 * action is the shared no-op.
 */
package pakalbumdetail

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import jp.zenraren.android.player.model.DownloadState
import jp.zenraren.android.player.model.PakRightsAlbumImpl
import app.player.ui.PakAlbumDetailHeader

class PakAlbumPhotoItemBlock(
    private val modifier: Modifier,
    private val album: PakRightsAlbumImpl,
    private val photoId: String,
    private val photoTitle: String,
    private val downloadState: DownloadState,
) : @Composable (LazyGridItemScope) -> Unit {
    @Composable
    override fun invoke(p1: LazyGridItemScope) {
        // The header's title slot shows photoId and its file-size slot shows photoTitle; tapping
        // the all-download action does nothing.
        PakAlbumDetailHeader(
            modifier = modifier,
            pakRightsAlbum = album,
            title = photoId,
            allFileSize = photoTitle,
            allDownloadText = "",
            downloadState = downloadState,
            onClickAllDownload = EmptyUnitBlock,
        )
    }
}
