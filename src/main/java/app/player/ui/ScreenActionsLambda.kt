/*
 * Composer-level callback that draws ListItemLibrarySyncView from its stored click handler, update
 * callback and SyncState.
 */
package app.player.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import jp.zenraren.android.player.ui_component.ListItemLibrarySyncView
import jp.zenraren.android.player.ui_component.SyncState

internal class ScreenActionsLambda(
    private val onClick: () -> Unit,
    private val updating: () -> Unit,
    private val state: SyncState,
    private val `$changed`: Int,
) : (Composer?, Int) -> Unit {
    override fun invoke(composer: Composer?, ignoredFlags: Int) {
        // ignoredFlags is dropped; stored $changed gets bit 0 set (6 becomes 7) before
        // updateChangedFlags, and that result goes to the view.
        val changedFlags = updateChangedFlags(`$changed` or 0b0001)
        ListItemLibrarySyncView(onClick, updating, state, composer, changedFlags)
    }
}
