/*
 * Composable entry that renders the download top screen for the given fragment action.
 */
package ui.compose

import androidx.compose.runtime.Composable
import jp.zenraren.android.player.ui.fragment.DownloadTopTabSelectedAction

@Composable
fun SortPlaylistFragmentContent(fragment: DownloadTopTabSelectedAction) {
    (DownloadTopScreen(fragment))
}
