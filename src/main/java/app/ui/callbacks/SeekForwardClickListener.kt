/*
 * On a click, seeks the video player forward by 15000L through PlaybackSeeker. Nothing happens
 * when the cast player view model reports loading and not seekable, or when the player view has no
 * player.
 */
package app.ui.callbacks

import android.view.View
import app.player.session.PlaybackSeeker
import com.airbnb.lottie.LottieAnimationView
import jp.zenraren.android.player.ui.fragment.VideoPlayerFragment

class SeekForwardClickListener(
    private val fragment: VideoPlayerFragment,
    private val loadingAnimation: LottieAnimationView
) : View.OnClickListener {
    override fun onClick(p0: View?) {
        with(fragment) {
            // The check isLoading.value != true also passes when the value is null.
            if (castPlayerViewModel.isLoading.value != true || castPlayerViewModel.isSeekable()) {
                loadingAnimation.d()
                horizontalStyledPlayerView.player?.let { player ->
                    com.google.android.exoplayer2.A_2.c_2()
                    if (player.l()) {
                        PlaybackSeeker.seekBy(player, 15000L)
                    }
                }
            }
        }
    }
}
