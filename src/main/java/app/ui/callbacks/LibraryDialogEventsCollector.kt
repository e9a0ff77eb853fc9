/*
 * Routes error-dialog button events to navigation on the library screen while its view is at least
 * started. subscribe runs repeatOnLifecycle on the fragment's view lifecycle. Each time the view
 * reaches STARTED it builds a fresh scope that collects the view model's events into a new
 * emitter, and dropping below STARTED cancels that collection. The emitter acts only on a positive
 * answer to dialog 206, which opens the download deep link, and drops every other event.
 */
package app.ui.callbacks

import android.net.Uri
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavDeepLinkRequest
import androidx.navigation.findNavController
import app.player.ui.ErrorDialogScreenViewModel
import jp.zenraren.android.player.R
import jp.zenraren.android.player.ui.fragment.LibraryFragment
import kotlinx.coroutines.flow.FlowCollector

class LibraryDialogEventsCollector(
    fragment: LibraryFragment,
    dialogEvents: ErrorDialogScreenViewModel
) {
    private val fragment = fragment
    private val dialogEvents = dialogEvents
    /**
     * Call this from a coroutine; it suspends until the view lifecycle is destroyed, so code after
     * it in the same coroutine does not run before then.
     */
    suspend fun subscribe() {
        val scope = this
        val fragment = this.fragment
        scope.fragment.viewLifecycleOwner
            .repeatOnLifecycle(state = Lifecycle.State.STARTED) {
                LibraryDialogEventsCollector.LibraryDialogEventsScope(
                    fragment,
                    dialogEvents
                ).collectEvents()
            }
    }

    class LibraryDialogEventsScope(
        fragment: LibraryFragment,
        dialogEvents: ErrorDialogScreenViewModel
    ) {
        private val fragment = fragment
        private val dialogEvents = dialogEvents
        suspend fun collectEvents(): Unit = dialogEvents.events.collect(
            LibraryDialogEventsCollector.LibraryDialogEventsScope.LibraryDialogEventsEmitter(
                fragment,
            ),
        )

        class LibraryDialogEventsEmitter(
            fragment: LibraryFragment
        ) :
            FlowCollector<ErrorDialogScreenViewModel.DialogEvent> {
            private val fragment = fragment

            override suspend fun emit(value: ErrorDialogScreenViewModel.DialogEvent) {
                when (value) {
                    // ダイアログ 206 の肯定ボタンでダウンロード画面のディープリンクへ遷移する
                    is ErrorDialogScreenViewModel.DialogEvent.Positive -> when (value.dialogId) {
                        206 -> Uri
                            .parse("zenraren://download/pak")
                            .buildUpon()
                            .build()?.also {
                                // requireActivity throws if the fragment is detached when the
                                // event arrives; the lookup uses the activity's nav_host_fragment
                                // controller.
                                fragment.requireActivity().findNavController(R.id.nav_host_fragment)
                                    .navigate(NavDeepLinkRequest.Builder.fromUri(uri = it).build())
                            }

                        else -> Unit
                    }
                    is ErrorDialogScreenViewModel.DialogEvent.Negative -> Unit
                    else -> Unit
                }
            }
        }
    }
}
