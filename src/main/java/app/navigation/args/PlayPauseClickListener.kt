/*
 * Toggles playback on a click. It pauses when the player view model reports playing; otherwise it
 * sends play only while the media session is connected, and does nothing if it is not connected.
 */
package app.navigation.args

import android.view.View
import jp.zenraren.android.player.ui.activity.MainActivity

class PlayPauseClickListener(private val activity: MainActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        // A null value counts as not playing.
        val isPlaying = activity.playerViewModel.isPlaying.value == true
        val sessionConnection = activity.mainActivityForPlayerViewModel.value.mediaSessionConnection
        if (isPlaying) {
            sessionConnection.pauseIfPlaying()
        } else if (sessionConnection.isConnected.value == true) {
            sessionConnection.getTransportControls().play()
        }
    }
}
