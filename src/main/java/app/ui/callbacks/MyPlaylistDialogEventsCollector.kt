/*
 * Turns positive answers from the error dialog into navigation to the download pak screen, but
 * only while the playlist detail view is started.
 */
package app.ui.callbacks

import android.net.Uri
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavDeepLinkRequest
import androidx.navigation.findNavController
import app.player.ui.ErrorDialogScreenViewModel
import jp.zenraren.android.player.R
import jp.zenraren.android.player.ui.fragment.MyPlaylistDetailFragment

class MyPlaylistDialogEventsCollector(val fragment: MyPlaylistDetailFragment, val dialogEvents: ErrorDialogScreenViewModel) {
    suspend fun run() {
        // Suspends until the view lifecycle is destroyed. Collection restarts each time the view
        // reaches STARTED and is cancelled when it drops below that state.
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            dialogEvents.events.collect { event ->
                if (event is ErrorDialogScreenViewModel.DialogEvent.Positive) {
                    if (event.dialogId == 206) {
                        // Only positive answers with dialog id 206 get here. They navigate by deep
                        // link on the activity's nav host, and every other event is ignored.
                        val uri = Uri.parse("zenraren://download/pak").buildUpon().build()
                        fragment.requireActivity().findNavController(R.id.nav_host_fragment)
                            .navigate(NavDeepLinkRequest.Builder.fromUri(uri).build())
                    }
                }
            }
        }
    }
}
