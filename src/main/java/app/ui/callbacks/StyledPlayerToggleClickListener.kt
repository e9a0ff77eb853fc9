/*
 * Click listener that toggles play and pause on the video fragment's player when the cast view
 * model allows actions. A playWhenReady of true becomes false, which pauses, and false becomes
 * true, which plays. With a null player it does nothing.
 */
package app.ui.callbacks

import android.view.View
import jp.zenraren.android.player.ui.fragment.VideoPlayerFragment
import jp.zenraren.android.player.ui.viewmodel.CastPlayerViewModel
import app.player.session.PlaybackSeeker

class StyledPlayerToggleClickListener(
    private val viewModel: CastPlayerViewModel,
    private val fragment: VideoPlayerFragment,
    playerAction: PlaybackSeeker
) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (viewModel.isActionAllowed()) {
            fragment.styledPlayerView.player?.apply {
                playWhenReady = !playWhenReady
            }
        }
    }
}
