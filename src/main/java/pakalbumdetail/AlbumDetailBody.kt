/*
 * Renders the album detail body from the view model's UI state: a skeleton while loading, then
 * either the photo layout or the standard album layout once data has loaded. It reads several
 * Compose State holders in composition, so a change to any of them recomposes it. The standard
 * layout also gets a duration string computed here from the album's length in milliseconds.
 */
package pakalbumdetail

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import actions.AlbumActionHandler
import app.music.local.PakAlbumItemClickListener
import app.sortkey.formatDuration
import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.DownloadState
import java.util.ArrayList
import java.util.Locale

internal class AlbumDetailBody(
    private val viewModel: PakAlbumDetailViewModel,
    private val modifier: Modifier,
    private val contentPadding: PaddingValues,
    private val tracks: ArrayList<Contents>,
    private val showControls: Boolean,
    private val uiState: State<UiState>,
    private val title: State<String>,
    private val elapsedMillis: State<Long>,
    private val downloadState: State<DownloadState>,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        val state = uiState.value
        if (state is UiState.Loading) {
            val fillModifier = modifier.padding(contentPadding).fillMaxSize()
            // While loading there is no album data yet, so the skeleton is chosen by the view
            // model's albumId; once loaded, the layout is chosen by album.contentType instead.
            if (viewModel.albumId == "picture") {
                PakAlbumDetailScreenContentForPhotoSkeleton(fillModifier)
            } else {
                PakAlbumDetailScreenContentSkeleton(fillModifier)
            }
            return
        }
        // Any state that is neither Loading nor Success renders nothing at all.
        if (state !is UiState.Success) return
        val data = (uiState.value as UiState.Success).albumDetail
        val album = data.album
        val groupList = data.mixedContentsListGroupByDiscNo
        val fillModifier = modifier.padding(contentPadding).fillMaxSize()
        val ds = downloadState.value
        val cached = elapsedMillis.value
        // Zero elapsed time gives an empty string, passed as date to the photo layout and as
        // fromStreaming to the standard one.
        val durationText = if (cached != 0L) formatDuration(cached) else ""

        if (album.contentType == "picture") {
            PakAlbumDetailScreenContentForPhoto(
                modifier = fillModifier,
                pakAlbum = album,
                groupList = groupList,
                playContentList = tracks,
                downloadState = ds,
                title = title.value,
                date = durationText,
                showControls = showControls,
                onItemClick = LibraryNavigationCallback(viewModel, 0),
            )
            return
        }

        // Album length as mm:ss, or hh:mm:ss once it reaches an hour
        val totalSeconds = album.duration / 1000
        // Whole hours: 3,725,000 ms gives 3725 s, so 1 here, 2 minutes from the 125 s remainder
        // and 5 seconds, formatted as 01:02:05, while 185,000 ms gives 0 hours and so 03:05.
        val durationMinutes = totalSeconds / 3600
        val durationMinutesRemainder = (totalSeconds % 3600) / 60
        val durationSeconds = totalSeconds % 60
        val finalDuration = if (durationMinutes > 0) {
            // Locale.US keeps the digits ASCII whatever the device locale is.
            String.format(Locale.US, "%02d:%02d:%02d", durationMinutes, durationMinutesRemainder, durationSeconds)
        } else {
            String.format(Locale.US, "%02d:%02d", durationMinutesRemainder, durationSeconds)
        }

        PakAlbumDetailScreenContent(
            modifier = fillModifier,
            pakAlbum = album,
            groupList = groupList,
            playContentList = tracks,
            downloadState = ds,
            title = title.value,
            date = finalDuration,
            fromStreaming = durationText,
            showControls = showControls,
            onItemClick = PakAlbumItemClickListener(viewModel, 1),
            navigateSearch = SearchNavigationCallback(viewModel, 0),
            navigateRingtone = RingtoneNavigationCallback(viewModel, 0),
            navigateVoice = AlbumActionHandler(viewModel, 2),
        )
    }
}
