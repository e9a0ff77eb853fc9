/*
 * Toggles play and pause on a video fragment's player view, but only when the cast view model
 * allows the action.
 */
package app.ui.callbacks

import android.view.View
import jp.zenraren.android.player.ui.fragment.VideoPlayerFragment
import jp.zenraren.android.player.ui.viewmodel.CastPlayerViewModel

class CastPlayerToggleClickListener(
    private val castViewModel: CastPlayerViewModel,
    private val fragment: VideoPlayerFragment,
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (castViewModel.isActionAllowed()) {
            val player = fragment.horizontalStyledPlayerView.player ?: return
            // Flipping playWhenReady pauses a playing player and resumes a paused one. With no
            // player attached, the click does nothing.
            player.playWhenReady = !player.playWhenReady
        }
    }
}
