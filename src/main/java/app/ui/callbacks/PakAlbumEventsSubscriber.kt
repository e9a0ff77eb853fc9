/*
 * Turns button events from an error dialog view model into navigation on the pak album screen.
 * subscribe must run in a coroutine. It restarts collection each time the view lifecycle reaches
 * STARTED and cancels it when the lifecycle drops below, so events are handled only while the view
 * is at least started. A positive press on dialog 206 opens the pak download deep link through the
 * activity's main nav host, and every other event is ignored.
 */
package app.ui.callbacks

import jp.zenraren.android.player.R
import android.net.Uri
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavDeepLinkRequest
import androidx.navigation.findNavController
import app.player.ui.ErrorDialogScreenViewModel
import jp.zenraren.android.player.ui.fragment.PakAlbumDetailFragment
import kotlinx.coroutines.flow.FlowCollector

class PakAlbumEventsSubscriber(
    private val pakFragment: PakAlbumDetailFragment,
    private val viewModel: ErrorDialogScreenViewModel,
) {

    suspend fun subscribe() {
        val owner = pakFragment.viewLifecycleOwner
        // repeatOnLifecycle suspends until the view lifecycle is destroyed, and a fresh collector
        // is built on each restart.
        owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            val collector = PakAlbumEventsCollector(pakFragment, viewModel)
            collector.collectEvents()
        }
    }

    class PakAlbumEventsCollector(
        private val fragment: PakAlbumDetailFragment,
        private val viewModel: ErrorDialogScreenViewModel,
    ) {
        suspend fun collectEvents() {
            val flow = viewModel.events
            val collector = PakAlbumDownloadEventHandler(fragment)
            // collect suspends while the flow keeps emitting and hands each event to emit in
            // order.
            flow.collect(collector)
        }

        class PakAlbumDownloadEventHandler(
            private val fragment: PakAlbumDetailFragment,
        ) : FlowCollector<ErrorDialogScreenViewModel.DialogEvent> {
            override suspend fun emit(value: ErrorDialogScreenViewModel.DialogEvent) {
                if (value is ErrorDialogScreenViewModel.DialogEvent.Positive) {
                    val dialogId = value.dialogId
                    // 206 is the same dialog id that FragmentMessageFunction passes to showDialog.
                    val isMatch = dialogId == 206
                    if (isMatch) {
                        val uri = Uri.parse("zenraren://download/pak")
                        val builder = uri.buildUpon()
                        val built = builder.build()
                        val activity = fragment.requireActivity()
                        val navController = activity.findNavController(R.id.nav_host_fragment)
                        val request = NavDeepLinkRequest.Builder.fromUri(built)
                        val navRequest = request.build()
                        navController.navigate(navRequest)
                    }
                } else if (value is ErrorDialogScreenViewModel.DialogEvent.Negative) {
                    // Nothing to do for the negative button.
                }
            }
        }
    }
}
