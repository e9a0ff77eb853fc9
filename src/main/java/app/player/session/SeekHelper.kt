package app.player.session

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Player

/**
 * Moves a player's position by a signed offset in milliseconds, kept within the current item.
 */
class SeekHelper {
    fun seekBy(player: Player, offsetMs: Long) {
        val target = (player.currentPosition + offsetMs).coerceAtLeast(0L)
        val duration = player.duration
        player.seekTo(if (duration != C.TIME_UNSET) target.coerceAtMost(duration) else target)
    }
}
