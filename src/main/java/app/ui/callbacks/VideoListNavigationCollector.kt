/*
 * Reacts to error-dialog events for the video list. A positive answer on dialog 206 opens the
 * download deep link on the activity's main nav host, and the code takes no action on any other
 * event.
 */
package app.ui.callbacks

import android.net.Uri
import androidx.navigation.findNavController
import androidx.navigation.NavDeepLinkRequest
import app.player.ui.ErrorDialogScreenViewModel
import jp.zenraren.android.player.R
import jp.zenraren.android.player.ui.fragment.VideoListFragment
import kotlinx.coroutines.flow.FlowCollector

class VideoListNavigationCollector(private val fragment: VideoListFragment) : FlowCollector<ErrorDialogScreenViewModel.DialogEvent> {
    override suspend fun emit(value: ErrorDialogScreenViewModel.DialogEvent) {

        when (value) {

            is ErrorDialogScreenViewModel.DialogEvent.Positive -> {

                when (value.dialogId) {
                    206 -> {

                        val uri = Uri.parse("zenraren://download/pak").buildUpon().build()

                        // The link is wrapped in a NavDeepLinkRequest and sent to the
                        // activity-level controller, not the fragment's own.
                        fragment.requireActivity().findNavController(R.id.nav_host_fragment).navigate(NavDeepLinkRequest.Builder.fromUri(uri).build())

                    }
                }
            }

            is ErrorDialogScreenViewModel.DialogEvent.Negative -> {
            }
        }
    }
}
