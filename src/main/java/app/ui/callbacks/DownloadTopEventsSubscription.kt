/*
 * Collects download events from the view model and turns each one into a navigation or a fetch.
 * Each event value is mapped to a DownloadList entry. Four entries send the activity's nav host to
 * a deep link. ZenraRenPak instead starts a questionnaire URL fetch in the view model's scope.
 * Collection only runs while the fragment's view is at least started.
 */
package app.ui.callbacks

import android.net.Uri
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import app.viewmodel.DownloadTopViewModel
import app.viewmodel.fetchQuestionnaireUrl
import androidx.navigation.findNavController
import jp.zenraren.android.player.R
import jp.zenraren.android.player.model.DownloadList
import jp.zenraren.android.player.ui.fragment.DownloadTopFragment
import kotlinx.coroutines.launch

class DownloadTopEventsSubscription(
    private val fragment: DownloadTopFragment,
    private val viewModel: DownloadTopViewModel
) {

    suspend operator fun invoke() {
        // repeatOnLifecycle cancels the collection when the view drops below STARTED and starts it
        // again when the view returns. The call suspends until the view lifecycle is destroyed, so
        // events are not handled while the view is stopped.
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            viewModel.eventFlow.collect { download ->
                when (DownloadList.fromOrdinal(download)) {
                    DownloadList.MusicStore -> {
                        // The controller is looked up on the activity by the nav host id. Every
                        // deep link therefore goes through the host's graph rather than one
                        // reached from this fragment.
                        fragment.requireActivity().findNavController(R.id.nav_host_fragment)
                            .navigate(
                                Uri.parse("zenraren://download/musicstore"),
                            )
                    }

                    DownloadList.Recochoku -> {
                        fragment.requireActivity().findNavController(R.id.nav_host_fragment)
                            .navigate(
                                Uri.parse("zenraren://download/recochoku"),
                            )
                    }

                    DownloadList.ZenraRen -> {
                        fragment.requireActivity().findNavController(R.id.nav_host_fragment)
                            .navigate(
                                Uri.parse("zenraren://download/zenraren")
                                    .buildUpon()
                                    .build(),
                            )
                    }

                    DownloadList.Murket -> {
                        fragment.requireActivity().findNavController(R.id.nav_host_fragment)
                            .navigate(
                                Uri.parse("zenraren://download/murket")
                                    .buildUpon()
                                    .build(),
                            )
                    }

                    DownloadList.ZenraRenPak -> {
                        // This is launched in the view model's scope rather than in the collecting
                        // coroutine. A view that stops right after the event cancels the collector
                        // but leaves the fetch running.
                        viewModel.viewModelScope.launch {
                            viewModel.fetchQuestionnaireUrl()
                        }
                    }
                }
            }
        }
    }
}
