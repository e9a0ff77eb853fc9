/*
 * Fills a lazy column for an album detail screen. It adds one header item, then for each section a
 * disc header followed by that section's track rows, and finally an optional spacer footer. Every
 * track row is drawn by a PakAlbumItemsBlock that shares the same state list, flat contents list
 * and callbacks, so row states are found across the whole album, not per section.
 */
package pakalbumdetail

import jp.zenraren.android.player.model.RightsMusic
import jp.zenraren.android.player.model.RightsVideo
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.DownloadState
import jp.zenraren.android.player.model.PakRightsAlbumImpl
import jp.zenraren.android.player.model.RightsUiState

/**
 * sectionCount must not exceed sectionsList.size, since each section up to sectionCount is read by
 * index below.
 */
class PakAlbumLazyColumnContent(
    private val sectionCount: Int,
    private val showFooter: Boolean,
    private val modifier: Modifier,
    private val album: PakRightsAlbumImpl,
    private val title: String,
    private val allFileSize: String,
    private val allDownloadText: String,
    private val downloadState: DownloadState,
    private val onClickAllDownload: () -> Unit,
    private val sectionsList: List<Pair<Int, List<Contents>>>,
    private val sectionStates: ArrayList<RightsUiState>,
    private val sectionContents: ArrayList<Contents>,
    private val onPlayClick: (RightsMusic) -> Unit,
    private val onItemClick: (RightsVideo) -> Unit,
    private val onDownloadClick: (RightsVideo) -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(p1: LazyListScope) {
        // The album header is always the first item, whatever the section count.
        p1.item(
            content = {
                AlbumHeaderItem(
                    modifier = modifier,
                    album = album,
                    title = title,
                    allFileSize = allFileSize,
                    allDownloadText = allDownloadText,
                    downloadState = downloadState,
                    onAction = onClickAllDownload,
                )(this)
            }
        )
        // For example, two sections of 3 and 5 tracks give 1 header, 1 + 3 and 1 + 5 items, so 11
        // items, or 12 with the footer.
        for (disc in 0 until sectionCount) {
            // The disc header receives the total count and the zero-based index of the current
            // section.
            p1.item(
                content = {
                    DiscHeaderItem(
                        discCount = sectionCount,
                        discIndex = disc,
                    )(this)
                }
            )
            val discSize = sectionsList[disc].second.size
            // disc is a fresh val in each loop pass, so each section's row lambdas keep their own
            // section index and the row index restarts at 0 per section.
            p1.items(
                count = discSize,
                itemContent = { index ->
                    PakAlbumItemsBlock(
                        sectionStates,
                        sectionsList,
                        disc,
                        sectionContents,
                        onPlayClick,
                        onItemClick,
                        onDownloadClick,
                    )(this, index)
                },
            )
        }
        // The footer spacer, when shown, always comes after the last section's rows.
        if (showFooter) {
            p1.item(content = PakAlbumDetailComposables.spacerItemLambda)
        }
    }
}
