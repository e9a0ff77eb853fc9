/*
 * Forward counterpart of the back listener: it seeks by +15000 on click, with the same casting
 * guard and the same player checks.
 */
package app.ui.callbacks

import android.view.View
import app.player.session.PlaybackSeeker
import com.airbnb.lottie.LottieAnimationView
import jp.zenraren.android.player.ui.fragment.VideoPlayerFragment

class PortraitSeekForwardClickListener(
    private val fragment: VideoPlayerFragment,
    private val animationView: LottieAnimationView,
) : View.OnClickListener {

    override fun onClick(view: View) {
        val castActive = fragment.castPlayerViewModel.castActiveState.value as Boolean
        // No cast goes ahead, a cast that allows seeking goes ahead, and a cast that does not
        // returns before anything runs.
        if (castActive && !fragment.castPlayerViewModel.canSeekWhileCasting()) {
            return
        }
        animationView.d()
        val player = fragment.styledPlayerView.player ?: return
        com.google.android.exoplayer2.A_2.c_2()
        if (!player.l()) {
            return
        }
        PlaybackSeeker.seekBy(player, 15000L)
    }
}
