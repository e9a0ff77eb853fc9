/*
 * Reacts to swipe events on VideoPlayerFragment. Only a downward fling logs a video_mini_player
 * screen view, reports the current video-play flag to the activity view model and then clears that
 * flag on the player.
 */
package app.ui.callbacks

import analytics.FirebaseEventLogger
import analytics.ScreenViewTracker
import app.list.SwipeLiveData
import jp.zenraren.android.player.ui.fragment.VideoPlayerFragment
import jp.zenraren.android.player.ui.viewmodel.PlayerActivityViewModel

/**
 * 下方向へのフリックで画面表示を記録し、動画再生中かどうかを ViewModel に通知してフラグを下ろす。
 */
internal class VideoFlingDownHandler(
    private val fragment: VideoPlayerFragment,
    private val model: PlayerActivityViewModel,
) : (SwipeLiveData.SwipeDirection) -> Unit {

    override fun invoke(direction: SwipeLiveData.SwipeDirection) {
        // Every other swipe direction is ignored.
        if (direction == SwipeLiveData.SwipeDirection.FLING_DOWN) {
            ScreenViewTracker.logScreenView(FirebaseEventLogger.getInstance(fragment.requireContext()), "video_mini_player")
            // The current flag is posted before it is cleared, since clearing first would always
            // post false; a missing service or player also posts false.
            model.postEvent(fragment.playerService?.player?.isVideoPlay ?: false)
            // When playerService or player is null, the safe call skips the reset.
            fragment.playerService?.player?.isVideoPlay = false
        }
    }

}
