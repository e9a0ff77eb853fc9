/*
 * Treats a finger lift on the video view as a cast button press while no cast connection is
 * reported. If a cast session is active, the code clicks the toolbar cast button if there is one;
 * otherwise it launches castButtonClickAction in the view lifecycle scope.
 */
package app.ui.callbacks

import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.lifecycleScope
import jp.zenraren.android.player.ui.fragment.VideoPlayerFragment
import kotlinx.coroutines.launch

class VideoTouchListener(
    private val fragment: VideoPlayerFragment
) : View.OnTouchListener {
    override fun onTouch(
        v: View?,
        event: MotionEvent
    ): Boolean {
        when (event.action) {
            MotionEvent.ACTION_UP -> {
                with(fragment) {
                    if (castPlayerViewModel.isConnected.value != true) {
                        if (castPlayerViewModel.isCastActive()) {
                            toolbarCastButton?.performClick()
                        } else {
                            viewLifecycleOwner.lifecycleScope.launch {
                                castButtonClickAction()
                            }
                        }
                    }
                }
                // ACTION_UP is consumed even when a connection is reported and nothing ran; every
                // other action returns false.
                return true
            }

            else -> return false
        }
    }
}
