/*
 * Stops playback through the player fragment's view model when its view is clicked.
 */
package app.ui.callbacks

import android.view.View
import jp.zenraren.android.player.ui.fragment.PlayerFragment

class PlayerStopClickListener(private val fragment: PlayerFragment) : View.OnClickListener {

    override fun onClick(p0: View?) {

        fragment.playerViewModel.stop()

    }
}
