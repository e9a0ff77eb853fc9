/*
 * On a mini player click, logs a screen view, tells the activity view model whether playback was
 * continuing, and then pauses the player.
 */
package app.ui.callbacks

import android.view.View
import com.google.android.exoplayer2.Player
import analytics.FirebaseEventLogger
import analytics.ScreenViewTracker
import jp.zenraren.android.player.ui.fragment.PlayerFragment

class MiniPlayerClickListener(private val fragment: PlayerFragment) : View.OnClickListener {

    override fun onClick(p0: View?) {
        ScreenViewTracker.logScreenView(FirebaseEventLogger.getInstance(fragment.requireContext()), "music_mini_player")

        val playerService = fragment.playerService

        // True only when a service exists, the player will play when ready and repeat mode is not
        // off; no service gives false.
        val isContinue = playerService?.run {
            player.exoPlayer.playWhenReady && player.exoPlayer.repeatMode != Player.REPEAT_MODE_OFF
        } ?: false

        // The state is computed before the pause below, so the event reflects playback as it was
        // at the click.
        fragment.playerActivityViewModel.postEvent(isContinue)

        fragment.playerService?.player?.also { player ->
            // 連続再生キャンセル
            player.exoPlayer.playWhenReady = false
        }
    }
}
