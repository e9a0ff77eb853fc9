/*
 * Collects authentication request states from the PAK list view model and acts on them in the
 * fragment's UI. The outer collect restarts the inner collection each time the view lifecycle
 * reaches STARTED and cancels it when the lifecycle drops below that, so states are handled only
 * while the view is at least started. Each state leads to one action: a help page, a back
 * navigation, a toast followed by serial code authentication, an error dialog, or a deep link that
 * carries the selected product.
 */
package app.ui.callbacks

import android.net.Uri
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import app.db.mixmedia.HelpLinkOpener
import app.nfc.NfcHelperImpl.NfcErrorType
import pakList.AuthenticateSerialCodeAction
import pakList.PakListScreenViewModel
import pakList.PakReadState
import jp.zenraren.android.player.R
import jp.zenraren.android.player.model.PakProduct
import jp.zenraren.android.player.ui.fragment.PakListFragment
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import player.pak.album.PakAlbumList
import java.net.URLEncoder

class PakListEventsCollector(
    private val fragment: PakListFragment,
    private val viewModel: PakListScreenViewModel
) {
    /**
     * repeatOnLifecycle suspends until the view lifecycle is destroyed, so the caller must run
     * this in its own coroutine.
     */
    suspend fun collect() {
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            PakListEventsStateCollector(viewModel, fragment).collect()
        }
    }

    /**
     * Runs one collection of authRequests, which ends only when the surrounding block is cancelled
     * or the flow completes.
     */
    class PakListEventsStateCollector(
        private val viewModel: PakListScreenViewModel,
        private val fragment: PakListFragment
    ) {
        suspend fun collect() {
            viewModel.authRequests.collect(PakListEventCollector(fragment, viewModel))
        }

        /**
         * Receives every emitted state on the collecting coroutine and handles it before the next
         * one arrives.
         */
        class PakListEventCollector(
            private val fragment: PakListFragment,
            private val viewModel: PakListScreenViewModel
        ) :
            FlowCollector<PakReadState> {
            override suspend fun emit(value: PakReadState) {
                when (value) {
                    is PakReadState.IdleState -> {
                        HelpLinkOpener.openHelpPage(fragment)
                    }
                    is PakReadState.LoadingState -> {
                        fragment.findNavController().popBackStack()
                    }
                    is PakReadState.ReadSuccess -> {
                        Toast.makeText(
                            fragment.requireContext(),
                            fragment.requireContext().getString(R.string.pak_list_site),
                            Toast.LENGTH_SHORT
                        ).show()
                        val pakAuthInfo = value.pakAuthInfo
                        // Authentication runs in the view model's scope, so it continues even if
                        // this collection is cancelled when the view stops.
                        viewModel.viewModelScope.launch {
                            AuthenticateSerialCodeAction(pakAuthInfo, viewModel).run()
                        }
                    }
                    is PakReadState.ReadError -> {
                        var errorDialogId: Int
                        // Tag loss gets one dialog id, and NFC being unavailable or disabled
                        // shares a second one. Every other error type falls back to a third id.
                        when (value.errorType) {
                            NfcErrorType.TAG_LOST -> {
                                errorDialogId = 208
                            }
                            NfcErrorType.NFC_NOT_AVAILABLE, NfcErrorType.NFC_DISABLED -> {
                                errorDialogId = 209
                            }
                            else -> {
                                errorDialogId = 207
                            }
                        }

                        fragment.sharedViewModel.showDialog(
                            errorDialogId,
                            ""
                        )
                    }
                    is PakReadState.ProductSelected -> {
                        // Encode the product into the path of the PAK download deep link
                        val product = value.pakProduct
                        PakAlbumList(product)
                        // The product is serialized to JSON with the shared json instance and
                        // URL-encoded as UTF-8, then appended as a single path segment.
                        val encoded = URLEncoder.encode(
                            PakAlbumList.json.encodeToString(PakProduct.serializer(), product),
                            "UTF-8"
                        )
                        val uri = Uri.parse("zenraren://download/pak")
                            .buildUpon()
                            .appendPath(encoded)
                            .build()
                        // The controller matches this URI against the deep links in its graph and
                        // throws if none matches.
                        fragment.findNavController().navigate(uri)
                    }
                }
            }
        }
    }
}
