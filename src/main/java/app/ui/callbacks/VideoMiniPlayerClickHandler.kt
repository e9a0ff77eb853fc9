/*
 * Handles a mini player click by logging a "video_mini_player" screen view, then telling the
 * activity view model to mark the video fragment inactive.
 */
package app.ui.callbacks

import analytics.FirebaseEventLogger
import analytics.ScreenViewTracker
import jp.zenraren.android.player.ui.fragment.VideoPlayerFragment

class VideoMiniPlayerClickHandler(private val fragment: VideoPlayerFragment): (Unit)->Unit{

    override fun invoke(it: Unit) {

        ScreenViewTracker.logScreenView(FirebaseEventLogger.getInstance(fragment.requireContext()), "video_mini_player")
        fragment.playerActivityViewModel.setActiveVideoFragment(false)
    }
}
