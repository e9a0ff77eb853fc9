/*
 * Reacts to the search image screen's error dialog answers. invoke suspends in collect until the
 * flow ends or the coroutine is cancelled, and it hands each event to a private collector that
 * holds the host fragment for navigation.
 */
package app.ui.callbacks

import android.net.Uri
import androidx.navigation.NavDeepLinkRequest
import androidx.navigation.findNavController
import app.player.ui.ErrorDialogScreenViewModel
import jp.zenraren.android.player.R
import kotlinx.coroutines.flow.FlowCollector

class SearchImageCollectCoroutine(
    private val viewModel: ErrorDialogScreenViewModel,
    private val hostFragment: SearchImageFragment
) {
    suspend operator fun invoke() {
        viewModel.events.collect(SearchImageEventCollector(hostFragment))
    }

    private class SearchImageEventCollector(
        private val hostFragment: SearchImageFragment
    ) : FlowCollector<ErrorDialogScreenViewModel.DialogEvent> {
        override suspend fun emit(value: ErrorDialogScreenViewModel.DialogEvent) {
            when (value) {
                is ErrorDialogScreenViewModel.DialogEvent.Positive -> {
                    // Only a positive answer on dialog 206 navigates, to the pak download deep
                    // link through the activity's nav host. Other ids and negative answers do
                    // nothing.
                    if (value.dialogId == 206) {
                        val deeplink = Uri.parse("zenraren://download/pak").buildUpon().build()
                        hostFragment.requireActivity().findNavController(R.id.nav_host_fragment).navigate(NavDeepLinkRequest.Builder.fromUri(deeplink).build())
                    }
                }

                is ErrorDialogScreenViewModel.DialogEvent.Negative -> Unit
            }
        }
    }
}
