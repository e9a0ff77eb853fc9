/*
 * Seeks the video player back by 15000 on click, unless casting is active and the cast view model
 * disallows seeking while casting.
 */
package app.ui.callbacks

import android.view.View
import app.player.session.PlaybackSeeker
import com.airbnb.lottie.LottieAnimationView
import jp.zenraren.android.player.ui.fragment.VideoPlayerFragment

class PortraitSeekBackClickListener(
	private val fragment: VideoPlayerFragment,
	private val animationView: LottieAnimationView,
) : View.OnClickListener {

	override fun onClick(v: View) {
		val castActive = fragment.castPlayerViewModel.castActiveState.value as Boolean
		if (!castActive || fragment.castPlayerViewModel.canSeekWhileCasting()) {
			animationView.d()
			// A null player ends the click here, after animationView.d() has already run.
			val player = fragment.styledPlayerView.player ?: return
			com.google.android.exoplayer2.A_2.c_2()
			if (!player.l()) {
				return
			}
			PlaybackSeeker.seekBy(player, -15000L)
		}
	}
}
