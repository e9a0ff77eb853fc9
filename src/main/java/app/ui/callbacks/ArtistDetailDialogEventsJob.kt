/*
 * Listens for answers to dialogs from ErrorDialogScreenViewModel and turns a positive answer to
 * dialog 206 into a deep-link navigation. subscribe() reads viewLifecycleOwner, so it must be
 * called after the fragment's view exists. It suspends until that lifecycle is destroyed or the
 * caller is cancelled.
 */
package app.ui.callbacks

import android.net.Uri
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavDeepLinkRequest
import androidx.navigation.findNavController
import app.player.ui.ErrorDialogScreenViewModel
import app.player.ui.ErrorDialogScreenViewModel.DialogEvent
import jp.zenraren.android.player.R
import jp.zenraren.android.player.ui.fragment.ArtistDetailFragment

/**
 * `ArtistDetailFragment.subscribeToDialogEvents` のダイアログイベント購読処理。
 */
class ArtistDetailDialogEventsJob(
    private val fragment: ArtistDetailFragment,
    private val events: ErrorDialogScreenViewModel,
) {
    /**
     * [events] の `SharedFlow` を `STARTED` 中のみ collect し、`DialogEvent` をディスパッチする。
     */
    suspend fun subscribe() {
        // Collection is cancelled when the view drops below STARTED and restarts when it returns,
        // so no events are collected while the view is stopped.
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            events.events.collect { event ->
                when (event) {
                    is DialogEvent.Positive -> {
                        // Only id 206 is acted on, and positive answers for any other id have no
                        // effect.
                        when (event.dialogId) {
                            206 -> {
                                val uri = Uri.parse("zenraren://download/pak").buildUpon().build()
                                val request = NavDeepLinkRequest.Builder.fromUri(uri).build()
                                // navigate throws if the graph under nav_host_fragment declares no
                                // matching deep link.
                                fragment.requireActivity()
                                    .findNavController(R.id.nav_host_fragment)
                                    .navigate(request)
                            }
                        }
                    }
                    is DialogEvent.Negative -> {
                        // no op
                    }
                }
            }
        }
    }
}
