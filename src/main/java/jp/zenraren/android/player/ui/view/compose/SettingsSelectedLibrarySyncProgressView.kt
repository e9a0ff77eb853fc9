/*
 * Bridges a Compose sync-status view into a View-based layout. Callers assign onClick,
 * onClickCancel and state.value from outside, and Content renders LibrarySyncStatusView with them.
 * The two callbacks are backed by Compose state, so assigning a new lambda recomposes with it.
 */
package jp.zenraren.android.player.ui.view.compose

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.AbstractComposeView
import jp.zenraren.android.player.ui_component.SyncState
import ui.compose.LibrarySyncStatusView

class SettingsSelectedLibrarySyncProgressView
@JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
    AbstractComposeView(context, attrs, 0) {

    var onClick: () -> Unit by mutableStateOf<() -> Unit>({})
    var onClickCancel: () -> Unit by mutableStateOf<() -> Unit>({})
    // Callers write state.value to recompose Content. Assigning a new MutableState to this plain
    // property does not by itself trigger recomposition.
    var state: MutableState<SyncState> = mutableStateOf(SyncState.None)
    var percent: MutableState<Float> = mutableStateOf(0f)

    @Composable
    override fun Content() {
        // Key the item by the kind of sync state so each kind gets its own composition group.
        val groupKey = when (state.value) {
            is SyncState.None -> "none"
            is SyncState.Invalid -> "invalid"
            is SyncState.Loading -> "loading_0.0"
        }
        // A change of kind, such as Invalid to Loading ("invalid" to "loading_0.0"), changes the
        // key. Compose then drops the old view's remembered state instead of reusing it.
        key(groupKey) {
            LibrarySyncStatusView(
                onRefresh = onClick,
                onCancel = onClickCancel,
                state = state.value,
            )
        }
    }

}
