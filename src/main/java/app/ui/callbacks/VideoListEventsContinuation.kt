package app.ui.callbacks

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.player.ui.ErrorDialogScreenViewModel
import jp.zenraren.android.player.ui.fragment.VideoListFragment

class VideoListEventsContinuation(private val fragment: VideoListFragment, private val viewModel: ErrorDialogScreenViewModel) {
    // Collects the view model's dialog events while the fragment is at least STARTED
    suspend fun subscribe() {
        // The collection is cancelled when the fragment drops below STARTED and restarts when it
        // returns. The call suspends until the lifecycle is destroyed.
        fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
            VideoListRepeatBlock(fragment, viewModel).collectEvents()
        }
    }
}
