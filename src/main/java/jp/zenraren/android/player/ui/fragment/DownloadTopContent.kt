/*
 * Lays out the download screen as a top-aligned column: a top bar whose title text comes from the
 * fragment's string resources, above a full-width lazy list whose rows and tap handling are
 * supplied through the fragment.
 */
package jp.zenraren.android.player.ui.fragment

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.player.ui.TitleTopAppBar
import jp.zenraren.android.player.R
import jp.zenraren.android.player.model.DownloadList
import ui.compose.DownloadListItem

class DownloadTopContent(private val fragment: DownloadTopFragment) {
    @Composable
    operator fun invoke() {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            val title: String = fragment.getString(R.string.Download)
            TitleTopAppBar(title)
            // One row per store, in DownloadList order; a tap reaches the fragment with its index.
            val row = DownloadListItem(fragment)
            LazyColumn(modifier = Modifier.fillMaxWidth()) {
                // The row count follows the enum, so adding or removing a DownloadList entry
                // changes the list with no edit here; each index is a position in values().
                items(DownloadList.values().size) { index ->
                    with(row) { invoke(index) }
                }
            }
        }
    }
}
