/*
 * Runs the search image dialog event collector only while the fragment's view lifecycle is at
 * least STARTED. repeatOnLifecycle cancels the collector on stop and starts a fresh one on the
 * next start.
 */
package app.ui.callbacks

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.player.ui.ErrorDialogScreenViewModel

class SearchImageEventsCoroutine(
    private val fragment: SearchImageFragment,
    private val viewModel: ErrorDialogScreenViewModel,
    private val hostFragment: SearchImageFragment
) {
    suspend operator fun invoke() {
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            val coroutine = SearchImageCollectCoroutine(viewModel, hostFragment)
            coroutine()
        }
    }
}
