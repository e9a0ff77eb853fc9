/*
 * Connects a fragment's lifecycle to the error dialog's event stream and turns one confirmed
 * dialog into a deep-link navigation. observe must be called from a coroutine. Collection runs
 * only while the fragment is at least STARTED, and the nested emitter decides what each event
 * does.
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

/**
 * While the search screen is started, collects the error dialog events and opens the
 * download pack screen when dialog 206 is confirmed.
 */
class NavigationChangesCollector(
    private val viewModel: SearchVideoFragment,
    private val eventSource: ErrorDialogScreenViewModel
) {
    suspend fun observe() {
        // repeatOnLifecycle starts the block each time the fragment reaches STARTED and cancels it
        // when the fragment falls below that state. It suspends until the lifecycle is destroyed.
        viewModel.repeatOnLifecycle(Lifecycle.State.STARTED) {
            SearchVideoNavigationBlock(viewModel, eventSource).run()
        }
    }

    class SearchVideoNavigationBlock(
        private val viewModel: SearchVideoFragment,
        private val eventSource: ErrorDialogScreenViewModel
    ) {
        suspend fun run() {
            // collect does not return while the flow is active; each event is passed in turn to
            // the emitter.
            eventSource.events.collect(DownloadPakNavigationEmitter(viewModel))
        }

        class DownloadPakNavigationEmitter(
            private val viewModel: SearchVideoFragment
        ) : FlowCollector<ErrorDialogScreenViewModel.DialogEvent> {
            override suspend fun emit(value: ErrorDialogScreenViewModel.DialogEvent) {
                when (value) {
                    is ErrorDialogScreenViewModel.DialogEvent.Positive -> {
                        // Only a positive answer to dialog 206 navigates; other ids, negative
                        // answers and any other event type are ignored.
                        if (value.dialogId == 206) {
                            // buildUpon followed directly by build adds nothing, so the request
                            // uses the parsed URI as it is.
                            val builtUri = Uri.parse("zenraren://download/pak").buildUpon()
                                .build()
                            val request = NavDeepLinkRequest.Builder.fromUri(builtUri).build()
                            // requireActivity throws IllegalStateException if the fragment is no
                            // longer attached when the event arrives.
                            viewModel.requireActivity()
                                .findNavController(R.id.nav_host_fragment)
                                .navigate(request)
                        }
                    }
                    is ErrorDialogScreenViewModel.DialogEvent.Negative -> {
                    }
                    else -> {}
                }
            }
        }
    }
}
