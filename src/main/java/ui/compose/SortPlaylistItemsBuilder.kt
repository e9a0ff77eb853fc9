/*
 * Lazy list builder that emits exactly five download list items, each built from the same fragment
 * and flag.
 */
package ui.compose

import androidx.compose.foundation.lazy.LazyListScope
import jp.zenraren.android.player.ui.fragment.DownloadTopTabSelectedAction

internal class SortPlaylistItemsBuilder(val fragment: DownloadTopTabSelectedAction, val flag: Int) : Function1<LazyListScope, Unit> {
    override fun invoke(it: LazyListScope) {
        it.items(5) { DownloadListItem(fragment, flag) }
    }
}
