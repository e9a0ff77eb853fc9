/*
 * Draws one track row of an album list inside a lazy list. It picks the item out of the chosen
 * section by position, finds that item's rights state by matching track id against the flat
 * contents list, and draws a row through rowListItem. Music and video rows get different click
 * actions and a different state renderer.
 */
package pakalbumdetail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.RightsMusic
import jp.zenraren.android.player.model.RightsUiState
import jp.zenraren.android.player.model.RightsVideo
import jp.zenraren.android.player.model.trackId2
import app.sortkey.formatDuration
import ui.rowListItem

/**
 * sections pairs an Int with each section's items, sectionIndex selects one of them, and states
 * runs parallel to contentsList rather than to the section.
 */
class PakAlbumItemsBlock(
    private val states: ArrayList<RightsUiState>,
    private val sections: List<Pair<Int, List<Contents>>>,
    private val sectionIndex: Int,
    private val contentsList: ArrayList<Contents>,
    private val onPlayClick: (RightsMusic) -> Unit,
    private val onMusicClick: (RightsVideo) -> Unit,
    private val onVideoClick: (RightsVideo) -> Unit,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(p1: LazyItemScope, itemIndex: Int) {
        // Until any states exist, the row draws nothing at all.
        if (states.isEmpty()) return
        // itemIndex must lie within this section's list, or this throws IndexOutOfBoundsException.
        val contents = sections[sectionIndex].second[itemIndex]
        // The state list is parallel to the flat contents list, so match by track id to find the row's state.
        val stateIndex = contentsList.indexOfFirst { it.trackId2 == contents.trackId2 }
        // With no track-id match the index is -1, getOrNull returns null, and the row falls back
        // to Downloadable; with duplicate ids the first match wins.
        val state = states.getOrNull(stateIndex) ?: RightsUiState.Downloadable
        // Music rows wire only the play action; video rows pass onMusicClick as the play action
        // and onVideoClick as the rights action; any other Contents type draws nothing.
        when (contents) {
            is RightsMusic -> rowListItem(
                Modifier,
                false,
                rightsNo = contents.trackNo,
                title = contents.title,
                artist = contents.artistName,
                duration = formatDuration(contents.durationMs),
                onPlayClick = MusicRightsClickAction(onPlayClick, contents),
                renderRightsState = { RightsStateContent(state)(it) },
            )
            is RightsVideo -> rowListItem(
                Modifier,
                false,
                rightsNo = contents.trackNo,
                title = contents.title,
                artist = contents.artistName,
                duration = formatDuration(contents.durationMs),
                onPlayClick = VideoPlayAction(onMusicClick, contents),
                onRightsClick = VideoRightsAction(onVideoClick, contents),
                renderRightsState = { RightsStateSection(state)(it) },
            )
            else -> {}
        }
    }
}
