/*
 * Holds a mutable, nullable PlaybackControl reference that stays null until assigned.
 */
package app.player.session

/**
 * プレイヤーの参照を保持するholder
 */
class PlayerHolder {
    @JvmField
    var player: PlaybackControl? = null
}
