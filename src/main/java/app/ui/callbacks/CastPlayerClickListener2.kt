/*
 * Click listener that skips the video fragment's player to the next item through the seeker, but
 * only when the cast view model allows actions; with no player it does nothing.
 */
package app.ui.callbacks

import android.view.View
import jp.zenraren.android.player.ui.fragment.VideoPlayerFragment
import jp.zenraren.android.player.ui.viewmodel.CastPlayerViewModel
import app.player.session.PlaybackSeeker

class CastPlayerClickListener2(
    private val viewModel: CastPlayerViewModel,
    private val fragment: VideoPlayerFragment,
    private val playerAction: PlaybackSeeker
) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (viewModel.isActionAllowed()) {
            fragment.styledPlayerView.player?.let { playerAction.skipToNext(it) }
        }
    }
}
