/*
 * Holds albumInfo's six arguments and, when invoked inside composition, calls albumInfo with them
 * in the same order.
 */
package app.player.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import jp.zenraren.android.player.model.DownloadState

/** 再コンポーズ時に albumInfo を呼び直す */
private class DownloadStateItemUpdate(
    val modifier: Modifier,
    val flags: Int,
    val title: String?,
    val artistName: String?,
    val subtitle: String,
    val state: DownloadState,
    val updateFlags: Int,
) {
    @Composable
    operator fun invoke() {
        albumInfo(modifier, flags, title, artistName, subtitle, state)
    }
}
