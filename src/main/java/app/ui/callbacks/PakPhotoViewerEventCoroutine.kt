/*
 * Collects dialog events from the error dialog view model only while the fragment's view is at
 * least STARTED. A positive answer with the matching dialog id opens the pak download destination
 * through a deep-link request on the activity's nav host.
 */
package app.ui.callbacks

import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.findNavController
import jp.zenraren.android.player.R
import kotlinx.coroutines.flow.FlowCollector

class PakPhotoViewerEventCoroutine(private val fragment: jp.zenraren.android.player.ui.fragment.PakPhotoViewerFragment, private val viewModel: app.player.ui.ErrorDialogScreenViewModel, private val viewerFragment: jp.zenraren.android.player.ui.fragment.PakPhotoViewerFragment) {
    suspend operator fun invoke() {
        val lifecycle = fragment.viewLifecycleOwner
        val state = androidx.lifecycle.Lifecycle.State.STARTED
        // repeatOnLifecycle cancels collection when the view drops below STARTED and restarts it
        // on each return, so events are never handled while the view is stopped.
        lifecycle.repeatOnLifecycle(state) {
            viewModel.events.collect(object : FlowCollector<app.player.ui.ErrorDialogScreenViewModel.DialogEvent> {
                override suspend fun emit(event: app.player.ui.ErrorDialogScreenViewModel.DialogEvent) {
                    when (event) {
                        is app.player.ui.ErrorDialogScreenViewModel.DialogEvent.Positive -> {
                            // Dialog 206 leads to the pak download screen.
                            if (event.dialogId == 206) {
                                // buildUpon().build() yields an equal URI. That URI is wrapped in
                                // a NavDeepLinkRequest so the destination is matched by deep link.
                                val uri = android.net.Uri.parse("zenraren://download/pak").buildUpon().build()
                                val fragmentAnchorRes = R.id.nav_host_fragment
                                viewerFragment.requireActivity().findNavController(fragmentAnchorRes).navigate(androidx.navigation.NavDeepLinkRequest.Builder.fromUri(uri).build())
                            }
                        }
                        else -> {}
                    }
                }
            })
        }
    }
}
