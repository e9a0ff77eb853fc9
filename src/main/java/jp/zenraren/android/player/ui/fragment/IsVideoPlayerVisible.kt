/*
 * Returns the cast player view model's current video-player visibility flag on each call.
 */
package jp.zenraren.android.player.ui.fragment

class IsVideoPlayerVisible(val fragment: VideoPlayerFragment) : () -> Boolean {
    override fun invoke(): Boolean {
        return fragment.castPlayerViewModel.isVideoPlayerVisible.value
    }
}
