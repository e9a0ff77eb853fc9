/*
 * Click listener for the video mini player that logs a video_mini_player screen view and posts
 * whether the player was set to play. It then stops playback by clearing playWhenReady, so the
 * posted state is read before it changes.
 */
package app.ui.callbacks

import android.view.View
import analytics.FirebaseEventLogger
import analytics.ScreenViewTracker
import jp.zenraren.android.player.ui.fragment.VideoPlayerFragment

internal class VideoMiniPlayerClickListener(
    private val fragment: VideoPlayerFragment
) : View.OnClickListener {
    
    override fun onClick(view: View) {
        val firebaseEventLogger = FirebaseEventLogger.getInstance(fragment.requireContext())
        ScreenViewTracker.logScreenView(firebaseEventLogger, "video_mini_player")
        val isPlaying = fragment.playerService?.player?.playWhenReady == true
        fragment.playerActivityViewModel.postEvent(isPlaying)
        fragment.playerService?.player?.playWhenReady = false
    }
}
