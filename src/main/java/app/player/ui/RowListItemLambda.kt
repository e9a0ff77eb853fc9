package app.player.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.RecomposeScopeImplKt
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier

/**
 * Restart callback for rowListItem. It replays the captured arguments together with the default
 * mask, so omitted parameters resolve the same way on every rerun.
 */
class RowListItemLambda(
    val modifier: Modifier,
    val isClickable: Boolean,
    val changedFlags: Int,
    val title: String,
    val artist: String,
    val label: String,
    val onClick: () -> Unit,
    val onRightClick: (() -> Unit)?,
    val rightContent: ComposableLambda,
    val changedFlags0: Int,
    val defaultFlags: Int
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        RightsAlbumDetailItems.rowListItem(
            modifier,
            isClickable,
            changedFlags,
            title,
            artist,
            label,
            onClick,
            onRightClick,
            rightContent,
            composer,
            RecomposeScopeImplKt.updateChangedFlags(changedFlags0 or 1),
            defaultFlags
        )
    }
}
