/*
 * Navigates to the PAK download screen when the user confirms a particular error dialog. Run from
 * a coroutine, it reads the fragment's view lifecycle and collects the dialog view model's events
 * only while that view is started. Navigation is resolved through the activity hosting the second
 * given fragment.
 */
package app.ui.callbacks

import androidx.core.net.toUri
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavDeepLinkRequest
import androidx.navigation.findNavController
import app.player.ui.ErrorDialogScreenViewModel
import jp.zenraren.android.player.R
import jp.zenraren.android.player.ui.fragment.ImageListFragment
import kotlinx.coroutines.CoroutineScope

class ImageListEventsCollector(
    private val fragment: ImageListFragment,
    private val viewModel: ErrorDialogScreenViewModel,
    private val eventFragment: ImageListFragment,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val viewLifecycleOwner = fragment.viewLifecycleOwner
        // Collects the dialog events while the view lifecycle is at least STARTED.
        viewLifecycleOwner.apply {
            // Suspends until the view lifecycle is destroyed; the collector stops on each stop and
            // restarts on each new start, so it is not running while the view is stopped.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.events.collect { event ->
                    when (event) {
                        is ErrorDialogScreenViewModel.DialogEvent.Positive -> {
                            // Only this dialog id navigates; other positive events and all
                            // negative events do nothing.
                            if (event.dialogId == 206) {
                                val uri = "exampleapp://download/pak".toUri()
                                    .buildUpon().build()
                                val nav = eventFragment.requireActivity().findNavController(
                                    R.id.nav_host_fragment
                                )
                                nav.navigate(
                                    NavDeepLinkRequest.Builder.fromUri(uri).build()
                                )
                            }
                        }

                        is ErrorDialogScreenViewModel.DialogEvent.Negative -> Unit
                    }
                }
            }
        }
    }
}
