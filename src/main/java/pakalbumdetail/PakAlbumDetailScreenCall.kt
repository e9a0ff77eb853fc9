/*
 * Wraps one call of PakAlbumDetailScreenContent as a composable function object. Every argument is
 * captured in the constructor and forwarded on each invoke. So while the same instance is reused,
 * it redraws the same album, sections, loading flag, download state and callbacks. Showing
 * different data needs a new instance.
 */
package pakalbumdetail

import albumaction.AlbumActionHandler
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.music.local.PakAlbumItemClickListener
import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.DownloadState
import jp.zenraren.android.player.model.PakRightsAlbumImpl

/**
 * The parameter types, not the names, decide each role. onPlayClick is a
 * PakAlbumItemClickListener, onItemClick a SearchNavigationCallback, and headerState a
 * RingtoneNavigationCallback.
 */
class PakAlbumDetailScreenCall(
    private val modifier: Modifier,
    private val album: PakRightsAlbumImpl,
    private val sectionsList: List<Pair<Int, List<Contents>>>,
    private val sectionContents: ArrayList<Contents>,
    private val downloadState: DownloadState,
    private val albumId: String,
    private val albumTitle: String,
    private val albumArtist: String,
    private val isLoading: Boolean,
    private val onPlayClick: PakAlbumItemClickListener,
    private val onItemClick: SearchNavigationCallback,
    private val headerState: RingtoneNavigationCallback,
    private val headerState2: AlbumActionHandler,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Passes everything through unchanged, except that headerState becomes onDownloadClick and
        // headerState2 becomes actionState.
        PakAlbumDetailScreenContent(
            modifier = modifier,
            album = album,
            sectionsList = sectionsList,
            sectionContents = sectionContents,
            downloadState = downloadState,
            albumId = albumId,
            albumTitle = albumTitle,
            albumArtist = albumArtist,
            isLoading = isLoading,
            onPlayClick = onPlayClick,
            onItemClick = onItemClick,
            onDownloadClick = headerState,
            actionState = headerState2,
        )
    }
}
