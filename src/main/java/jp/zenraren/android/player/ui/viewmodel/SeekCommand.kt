package jp.zenraren.android.player.ui.viewmodel

sealed interface SeekCommand {
    val position: Long

    /**
     * Data classes, so two commands of the same kind are equal when their positions match.
     */
    data class Start(override val position: Long) : SeekCommand
    data class Move(override val position: Long) : SeekCommand
    data class Stop(override val position: Long) : SeekCommand
    /**
     * A single shared instance whose position is always 0.
     */
    object SeekReset : SeekCommand {
        override val position: Long = 0
    }
}
