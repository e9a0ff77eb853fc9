/*
 * Forwards every click to togglePlayPause on the fragment's player view model, ignoring which view
 * was clicked.
 */
package app.ui.callbacks

import android.view.View
import jp.zenraren.android.player.ui.fragment.VideoPlayerFragment

/**
 * クリックをプレイヤーの ViewModel に伝える。
 */
internal class VideoPlayerPlayClickListener(
    private val fragment: VideoPlayerFragment,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        fragment.playerViewModel.togglePlayPause()
    }
}
