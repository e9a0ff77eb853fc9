package app.ui.adapter

import android.view.ViewGroup
import androidx.compose.runtime.mutableStateOf
import androidx.recyclerview.widget.RecyclerView
import jp.zenraren.android.player.ui_component.LibrarySyncProgressView
import jp.zenraren.android.player.ui_component.SyncState

/**
 * The library sync row: one LibrarySyncProgressView drawing [state]; a tap on the idle row calls
 * [onClick] (start a sync), a tap on the running row calls [onStop].
 */
class LibrarySyncProgressAdapter(
    private val onClick: () -> Unit,
    private val onStop: () -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var currentState: SyncState = SyncState.None

    /** Shared with the row's view, so a new value redraws it. */
    val state = mutableStateOf<SyncState>(SyncState.None)

    override fun getItemCount(): Int = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LibrarySyncProgressView(parent.context, null).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as LibrarySyncProgressView).also {
            it.state = state
            it.onClick = onClick
            it.onClickCancel = onStop
        }
    }
}
