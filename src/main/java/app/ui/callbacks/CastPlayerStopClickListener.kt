/*
 * Click listener that makes the PlaybackSeeker skip to the next item on the fragment's horizontal
 * player, and only when the view model allows actions.
 */
package app.ui.callbacks

import android.view.View
import app.player.session.PlaybackSeeker
import jp.zenraren.android.player.ui.fragment.VideoPlayerFragment
import jp.zenraren.android.player.ui.viewmodel.CastPlayerViewModel

class CastPlayerStopClickListener(
    private val viewModel: CastPlayerViewModel,
    private val fragment: VideoPlayerFragment,
    private val listener: PlaybackSeeker
) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (viewModel.isActionAllowed()) {
            // The player is read at click time rather than at construction, so a player attached
            // later is still used; with none attached, nothing happens.
            val player = fragment.horizontalStyledPlayerView.player
            if (player != null) {
                listener.skipToNext(player)
            }
        }
    }
}
