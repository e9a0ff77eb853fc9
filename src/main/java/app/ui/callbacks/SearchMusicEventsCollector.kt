/*
 * Listens for button events from an error dialog view model while the search fragment's view is at
 * least STARTED. A positive answer to the dialog with id 206 opens the PAK download screen through
 * a deep link. Positive answers for other ids have no branch, and negative answers have an empty
 * one. The collection restarts each time the view returns to STARTED and is cancelled when the
 * view stops.
 */
package app.ui.callbacks

import android.net.Uri
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavDeepLinkRequest
import androidx.navigation.findNavController
import app.player.ui.ErrorDialogScreenViewModel
import jp.zenraren.android.player.R
import kotlinx.coroutines.flow.FlowCollector

class SearchMusicEventsCollector(
    private val fragment: SearchMusicFragment,
    private val viewModel: ErrorDialogScreenViewModel,
    private val rootFragment: SearchMusicFragment
) {
    /**
     * The lifecycle comes from fragment, while events are handled on rootFragment; the caller
     * supplies both.
     */
    suspend fun collect() {
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            SearchMusicStateCollector(viewModel, rootFragment).collect()
        }
    }

    class SearchMusicStateCollector(
        private val viewModel: ErrorDialogScreenViewModel,
        private val rootFragment: SearchMusicFragment
    ) {
        /**
         * This call suspends for as long as events keeps emitting, and it ends only when the
         * lifecycle block cancels it.
         */
        suspend fun collect() {
            viewModel.events.collect(
                SearchMusicEventCollector(
                    rootFragment
                )
            )
        }

        class SearchMusicEventCollector(private val fragment: SearchMusicFragment) :
            FlowCollector<ErrorDialogScreenViewModel.DialogEvent> {
            override suspend fun emit(value: ErrorDialogScreenViewModel.DialogEvent) {
                when (value) {
                    is ErrorDialogScreenViewModel.DialogEvent.Positive -> {
                        when (value.dialogId) {
                            // Open the PAK download screen
                            206 -> {
                                // The URI is only the base download address, with no path segment
                                // added, unlike the product link built in the PAK list collector.
                                val deepLinkUrl = Uri.parse("zenraren://download/pak")
                                    .buildUpon()
                                    .build()

                                // Uses the activity's controller for nav_host_fragment; navigate
                                // throws if no destination in that graph declares a matching deep
                                // link.
                                fragment.requireActivity().findNavController(R.id.nav_host_fragment)
                                    .navigate(
                                        NavDeepLinkRequest.Builder
                                            .fromUri(deepLinkUrl)
                                            .build()
                                    )
                            }
                        }
                    }
                    is ErrorDialogScreenViewModel.DialogEvent.Negative -> {

                    }
                }
            }
        }
    }

}
