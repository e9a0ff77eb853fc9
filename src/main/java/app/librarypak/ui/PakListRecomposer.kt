/*
 * Re-invokes PakListScreen with the modifier, list, expansion flag and click handler it captured,
 * so the screen can be composed again with identical arguments.
 */
package app.librarypak.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import jp.zenraren.android.player.model.LocalPakProduct

// Recomposes PakListScreen with the same arguments.
class PakListRecomposer(
    val modifier: Modifier,
    val pakList: List<LocalPakProduct>,
    val expanded: Boolean,
    val clickHandler: PakClickHandler,
    val changed: Int,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        PakListScreen(modifier, pakList, expanded, clickHandler)
    }
}
