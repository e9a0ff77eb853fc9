/*
 * Connects dialog answers from ErrorDialogScreenViewModel to navigation for
 * LibraryPakAlbumDetailFragment. subscribe() collects the view model's event stream only while the
 * fragment's view is STARTED. A positive answer to dialog 206 navigates through the activity's nav
 * host to the download deep link. The logic matches ArtistDetailDialogEventsJob except for the
 * fragment type.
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
import jp.zenraren.android.player.ui.fragment.LibraryPakAlbumDetailFragment

/**
 * The class keeps no state beyond its two references. subscribe() reads viewLifecycleOwner, so it
 * must be launched after the view is created. It suspends until that lifecycle is destroyed or its
 * coroutine is cancelled.
 */
class LibraryPakAlbumEventsJob(
    private val fragment: LibraryPakAlbumDetailFragment,
    private val events: ErrorDialogScreenViewModel,
) {
    /**
     * `LibraryPakAlbumDetailFragment.subscribeToViewModelEvents` のダイアログイベント購読（`STARTED` 中のみ [events] を collect）。
     */
    suspend fun subscribe(): Unit {
        /**
         * [app.player.ui.ErrorDialogScreenViewModel.DialogEvent] を `STARTED` 中のみ購読する。
         */
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            /**
             * ダイアログイベントストリームを 1 件ずつ処理し、肯定／否定を `when` で分岐する。
             */
            events.events.collect { event ->
                /** イベント種別に応じたアプリ内ナビゲーションを実行する。 */
                when (event) {
                    is DialogEvent.Positive -> {
                        // Any dialog id other than 206 is ignored.
                        when (event.dialogId) {
                            206 -> {
                                /** `zenraren://download/pak` の deep link へ遷移する。 */
                                val destination = Uri.parse("zenraren://download/pak")
                                    .buildUpon()
                                    .build()
                                // navigate throws if the graph has no matching deep link.
                                fragment.requireActivity()
                                    .findNavController(R.id.nav_host_fragment)
                                    .navigate(
                                        NavDeepLinkRequest.Builder.fromUri(destination).build(),
                                    )
                            }
                        }
                    }
                    /** 否定ボタン時は副作用なし。 */
                    is DialogEvent.Negative -> Unit
                }
            }
        }
    }
}
