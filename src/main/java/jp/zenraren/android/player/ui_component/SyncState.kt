/*
 * The sync states are idle, loading with its progress, and invalid.
 */
package jp.zenraren.android.player.ui_component

sealed interface SyncState {
    object None : SyncState
    data class Loading(val progress: Float = 0f) : SyncState
    object Invalid : SyncState
}
