/*
 * Lets a classic View layout show a Compose list item with the library sync status. Callers set
 * state and the two click lambdas from outside. Because these are Compose state, each change
 * recomposes Content.
 */
package jp.zenraren.android.player.ui_component

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.AbstractComposeView

class LibrarySyncProgressView(context: Context, attr: AttributeSet?) : AbstractComposeView(context, attr) {
    var percent = mutableStateOf(0f)
    var state = mutableStateOf<SyncState>(SyncState.None)

    /**
     * The no-op objects let the view render before the caller assigns real handlers.
     */
    var onClick: () -> Unit by mutableStateOf(EmptyClick)
    var onClickCancel: () -> Unit by mutableStateOf(EmptyClickCancel)

    @Composable
    override fun Content() {
        // Recreate the content whenever the kind of state (or the loading progress) changes
        val stateKey = when (val value = state.value) {
            is SyncState.None -> "none"
            is SyncState.Invalid -> "invalid"
            is SyncState.Loading -> "loading_${value.progress}"
        }
        // For example, Loading(0.5f) gives the key "loading_0.5". Any change of key throws away
        // the state remembered inside ListItemLibrarySyncView.
        key(stateKey) {
            ListItemLibrarySyncView(onClick, onClickCancel, state.value)
        }
    }

    private object EmptyClick : () -> Unit {
        override fun invoke() {

        }
    }
    private object EmptyClickCancel : () -> Unit {
        override fun invoke() {

        }
    }
}
