/*
 * Commands for a seek gesture, each carrying the target position.
 */
package jp.zenraren.android.player.ui.viewmodel

sealed interface SeekCommand {
    val position: Long

    data class SeekStart(override val position: Long) : SeekCommand
    data class SeekMove(override val position: Long) : SeekCommand
    data class SeekStop(override val position: Long) : SeekCommand
    /**
     * Reset has no position of its own, so it always reports 0.
     */
    object SeekReset : SeekCommand {
        override val position: Long = 0
    }
}
