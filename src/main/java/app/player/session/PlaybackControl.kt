/*
 * Declares the playback-state query and seek operation that players expose.
 */
package app.player.session

/**
 * 再生状態の取得とシーク操作を提供するインターフェース。
 */
interface PlaybackControl {
    fun isPlaying(): Boolean
    fun seekTo(positionMs: Long)
}
