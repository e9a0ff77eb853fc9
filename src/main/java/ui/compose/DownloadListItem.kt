/*
 * Renders one download-list entry chosen by index: the entry's ordinal goes through
 * DownloadListSwitchMap, and the resulting branch number picks a drawable, a title string and a
 * description string. These go to DownloadTopItem together with a click action that reports the
 * index back to the listener.
 */
package ui.compose

import jp.zenraren.android.player.R
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import jp.zenraren.android.player.model.DownloadList
import jp.zenraren.android.player.ui.fragment.DownloadTopTabSelectedAction

/**
 * The branch number of each DownloadList entry, by ordinal, in a when over the entries in their
 * declared order: Recochoku 1 (the else branch), MusicStore 2, Murket 3, ZenraRen 4, ZenraRenPak 5.
 */
private val DownloadListSwitchMap = IntArray(DownloadList.values().size) { it + 1 }

/**
 * Holds the listener so that each rendered item can hand its own index to it on click.
 */
class DownloadListItem(
    private val listener: DownloadTopTabSelectedAction
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        // The ordinal plus one selects the branch. For example, ordinal 3 gives 4 and picks the
        // finishing drawable, while ordinal 0 gives 1, which has no branch and falls to else.
        val resId = when (DownloadListSwitchMap[DownloadList.fromOrdinal(index).ordinal]) {
            2 -> R.drawable.ic_download_list_waiting
            3 -> R.drawable.ic_download_list_ing
            4 -> R.drawable.ic_download_list_finishing
            5 -> R.drawable.ic_download_list_already
            else -> R.drawable.ic_download_list_full
        }
        // This uses the same branch number as the drawable, so the icon, title and description
        // always come from one entry.
        val itemTitle = stringResource(
            id =
            when (DownloadListSwitchMap[DownloadList.fromOrdinal(index).ordinal]) {
                2 -> R.string.owl_download_list_waiting_title
                3 -> R.string.betla_download_list_ing_title
                4 -> R.string.owl_download_list_finishing_title
                5 -> R.string.owl_download_list_already_title
                else -> R.string.message_download_list_full
            }
        )
        val description = stringResource(
            id =
            when (DownloadListSwitchMap[DownloadList.fromOrdinal(index).ordinal]) {
                2 -> R.string.owl_download_list_waiting
                3 -> R.string.betla_download_list_ing
                4 -> R.string.owl_download_list_finishing
                5 -> R.string.owl_download_list_already
                else -> R.string.owl_download_list_full
            }
        )
        // Keying remember on listener and index keeps one DownloadSelectAction per item across
        // recompositions, so onClick changes only when either key changes.
        DownloadTopItem(
            imageRes = resId,
            title = itemTitle,
            detail = description,
            onClick = remember(listener, index) { DownloadSelectAction(listener, index) }
        )
    }
}
