/*
 * Composable content object that draws the fragment's seek preview thumbnail from the given player
 * state and control visibility.
 */
package app.ui.callbacks

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.databinding.AbstractPlayerViewBinding
import jp.zenraren.android.player.ui.fragment.VideoPlayerFragment

class VideoPlayerContent(
    private val fragment: VideoPlayerFragment,
    private val playerState: AbstractPlayerViewBinding,
    private val showControls: Boolean,
    private val changedFlags: Int
) : Function2<Composer?, Int, Unit> {
    override fun invoke(composer: Composer?, changed: Int) {
        // The flags captured at construction, with bit 1 set, go through updateChangedFlags. The
        // changed argument passed to invoke is not read here.
        fragment.SeekPreviewThumbnail(
            playerState,
            showControls,
            composer,
            updateChangedFlags(changedFlags or 1)
        )
    }
}
