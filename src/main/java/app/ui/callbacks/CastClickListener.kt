/*
 * On click, skips the video player to the previous item through PlaybackSeeker. It does nothing
 * when the cast view model disallows actions or when the player view has no player attached.
 */
package app.ui.callbacks

import app.player.session.PlaybackSeeker

class CastClickListener(private val viewModel: jp.zenraren.android.player.ui.viewmodel.CastPlayerViewModel, private val fragment: jp.zenraren.android.player.ui.fragment.VideoPlayerFragment, private val playerAction: PlaybackSeeker) : android.view.View.OnClickListener {
    override fun onClick(v: android.view.View) {
        if (!viewModel.isActionAllowed()) {
            return
        }
        val player = fragment.styledPlayerView.player
        if (player == null) {
            return
        }
        playerAction.skipToPrevious(player)
    }
}
