/*
 * Click listener that makes the PlaybackSeeker skip to the previous item on the fragment's
 * horizontal player. It does this only when the cast view model allows actions.
 */
package app.ui.callbacks

import android.view.View
import app.player.session.PlaybackSeeker
import jp.zenraren.android.player.ui.fragment.VideoPlayerFragment
import jp.zenraren.android.player.ui.viewmodel.CastPlayerViewModel

class CastPlayerPlayClickListener(
    private val viewModel: CastPlayerViewModel,
    private val fragment: VideoPlayerFragment,
    private val listener: PlaybackSeeker
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // While the view model disallows actions, clicks are ignored entirely.
        if (!viewModel.isActionAllowed()) return
        val player = fragment.horizontalStyledPlayerView.player
        // The view may have no player attached yet, and then the click does nothing.
        if (player != null) {
            listener.skipToPrevious(player)
        }
    }
}
