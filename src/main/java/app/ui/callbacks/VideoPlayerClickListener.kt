/*
 * Forwards every click on its view to the player view model's handleClick, whichever view was
 * clicked.
 */
package app.ui.callbacks

import android.view.View
import jp.zenraren.android.player.ui.fragment.VideoPlayerFragment

class VideoPlayerClickListener(private val fragment: VideoPlayerFragment) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.playerViewModel.handleClick()
    }
}
