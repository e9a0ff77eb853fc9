/*
 * Turns error-dialog results into navigation for a music list screen. subscribe collects the view
 * model's dialog events while the view is at least started. A positive answer to dialog 206 opens
 * the pak download deep link. Negative answers and other dialog ids are ignored.
 */
package app.ui.callbacks

import jp.zenraren.android.player.R
import android.net.Uri
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavDeepLinkRequest
import androidx.navigation.findNavController
import app.player.ui.ErrorDialogScreenViewModel
import app.player.ui.ErrorDialogScreenViewModel.DialogEvent
import jp.zenraren.android.player.ui.fragment.MusicListFragment

/**
 * Collects dialog events emitted by the [ErrorDialogScreenViewModel]
 * and performs the corresponding navigation.
 */
internal class MusicListEventsSubscription(
    private val fragment: MusicListFragment,
    private val viewModel: ErrorDialogScreenViewModel,
    private val secondFragment: MusicListFragment
) {
    suspend fun subscribe() {
        // Suspends until the view lifecycle is destroyed. Collection is cancelled when the view
        // drops below STARTED and begins again on the next start, so events are handled only while
        // it is visible.
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            viewModel.events.collect { event ->
                when (event) {
                    is DialogEvent.Positive -> {
                        when (event.dialogId) {
                            206 -> {
                                val uri = Uri.parse("zenraren://download/pak").buildUpon().build()
                                secondFragment.requireActivity().findNavController(R.id.nav_host_fragment).navigate(
                                    NavDeepLinkRequest.Builder.fromUri(uri).build())
                            }
                        }
                    }
                    is DialogEvent.Negative -> { }
                }
            }
        }
    }
}
