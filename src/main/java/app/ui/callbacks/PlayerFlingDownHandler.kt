/*
 * Handles a swipe on the music player, acting only on FLING_DOWN. It logs a mini-player screen
 * view and posts whether playback was active with the mini player enabled. It then pauses the
 * player by clearing playWhenReady.
 */
package app.ui.callbacks

import analytics.FirebaseEventLogger
import analytics.ScreenViewTracker
import app.list.SwipeLiveData.SwipeDirection
import jp.zenraren.android.player.ui.fragment.PlayerFragment

internal class PlayerFlingDownHandler(
    private val fragment: PlayerFragment
) : Function1<SwipeDirection, Unit> {
    
    override fun invoke(direction: SwipeDirection) {
        if (direction == SwipeDirection.FLING_DOWN) {
            val firebaseEventLogger = FirebaseEventLogger.getInstance(fragment.requireContext())
            ScreenViewTracker.logScreenView(firebaseEventLogger, "music_mini_player")
            // The flag is read before playWhenReady is cleared below, and reversing the order
            // would always post false.
            val isMiniPlayerTrue = fragment.playerService?.player?.exoPlayer?.playWhenReady == true && fragment.playerViewModel.isMiniPlayerEnabled.value == true
            fragment.playerActivityViewModel.postEvent(isMiniPlayerTrue)
            fragment.playerService?.player?.exoPlayer?.playWhenReady = false
        }
    }
}
