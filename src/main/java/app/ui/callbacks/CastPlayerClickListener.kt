/*
 * Toggles casting on click. If the cast view model reports playing, it disconnects. Otherwise it
 * posts ActionRunnable with code 5 to the main looper after a 200 ms delay.
 */
package app.ui.callbacks

import android.os.Handler
import android.os.Looper
import android.view.View
import app.dispatch.ActionRunnable
import jp.zenraren.android.player.ui.fragment.VideoPlayerFragment

class CastPlayerClickListener(private val fragment: VideoPlayerFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        if (fragment.castPlayerViewModel.isPlaying()) {
            fragment.castPlayerViewModel.disconnectCast(fragment.requireContext())
        } else {
            Handler(Looper.getMainLooper()).postDelayed(ActionRunnable(fragment, 5), 200L)
        }
    }
}
