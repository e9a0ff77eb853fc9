/*
 * Supplies a produceState value with the pixel width of the chosen player view's seek bar. It
 * registers a layout listener and returns at once; the width arrives later, on the first layout
 * where the bar has a non-zero size.
 */
package app.ui.callbacks

import android.view.ViewTreeObserver
import androidx.compose.runtime.ProduceStateScope
import com.google.android.exoplayer2.ui.DefaultTimeBar
import app.databinding.AbstractPlayerViewBinding

/**
 * Produces the seek bar width for the video seek preview thumbnail.
 * Waits for the seek bar to be measured and returns its width.
 */
class SeekBarWidthProducer(
    private val useFirstView: Boolean,
    private val views: AbstractPlayerViewBinding
) : suspend (ProduceStateScope<Int>) -> Unit {
    override suspend fun invoke(scope: ProduceStateScope<Int>) {
        val playerView = if (useFirstView) {
            views.playerView
        } else {
            views.secondPlayerView
        }
        val seekBar = playerView.findViewById<DefaultTimeBar?>(
            com.google.android.exoplayer2.ui.R.id.exo_progress
        )
        // Without a seek bar in that view the width is reported as 0.
        if (seekBar == null) {
            scope.value = 0
            return
        }
        seekBar.viewTreeObserver.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    if (seekBar.measuredWidth > 0 && seekBar.measuredHeight > 0) {
                        // Removed after the first valid measurement, so later resizes do not
                        // update the value.
                        seekBar.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        scope.value = seekBar.measuredWidth.coerceAtLeast(0)
                    }
                }
            }
        )
    }
}
