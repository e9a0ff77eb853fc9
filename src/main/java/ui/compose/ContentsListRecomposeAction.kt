/*
 * Wraps a call to MyPlaylistThumbnail as a composable function object, with its artists, type and
 * modifier fixed when the object is built.
 */
package ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import jp.zenraren.android.player.model.ContentsType

class ContentsListRecomposeAction(
    private val artists: List<String>,
    private val type: ContentsType,
    private val modifier: Modifier,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        MyPlaylistThumbnail(artists, type, modifier)
    }
}
