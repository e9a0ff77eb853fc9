/*
 * Maps the pak album list screen's UI events to navigation and dialogs while the fragment's view
 * is started. Depending on the event, it pops back, opens a pak download deep link built from the
 * event, opens the download link with optional serial code and uid, shows an NFC error dialog, or
 * opens help. Back navigation uses the fragment's own controller. The download links use the
 * activity's nav host controller.
 */
package app.ui.callbacks

import jp.zenraren.android.player.R
import android.net.Uri
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavDeepLinkRequest
import androidx.navigation.NavOptions
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import app.db.mixmedia.HelpLinkOpener
import app.nfc.NfcHelperImpl.NfcErrorType
import app.player.ui.ErrorDialogScreenViewModel
import jp.zenraren.android.player.model.PakProduct
import jp.zenraren.android.player.ui.fragment.PakAlbumListFragment
import pakalbumlist.PakAlbumListScreenViewModel
import pakalbumlist.UiEvent
import player.pak.album.PakAlbumDetail
import java.net.URLEncoder

/**
 * Collects UI events from the ViewModel and reacts to them.
 */
internal class PakAlbumEventsSubscription(
    private val viewModel: PakAlbumListScreenViewModel,
    private val fragment: PakAlbumListFragment
) {
    suspend fun subscribe() {
        // Runs until the view lifecycle is destroyed. Collection stops when the view drops below
        // STARTED and restarts on the next start.
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            viewModel.events.collect { event ->
                when (event) {
                    UiEvent.NavigateBack -> {
                        fragment.findNavController().popBackStack()
                    }
                    is UiEvent.OpenPakDownload -> {
                        val pakId = event.pakId
                        val albumId = event.albumId.toInt()
                        val manageType = event.manageType
                        val productType = event.productType
                        val pakProduct = event.pakProduct
                        val detail = PakAlbumDetail(pakId, albumId, manageType, productType, pakProduct)
                        // The path carries pakId and albumId. The product is serialized to JSON
                        // with PakAlbumDetail's Json instance and URL-encoded in UTF-8.
                        // appendQueryParameter then encodes it again, so the query value is
                        // encoded twice.
                        val uri = Uri.parse("zenraren://download/pak/$pakId/$albumId").buildUpon()
                            .appendQueryParameter("manageType", manageType.toString())
                            .appendQueryParameter("productType", productType)
                            .appendQueryParameter(
                                "pakProduct",
                                URLEncoder.encode(
                                    PakAlbumDetail.json.encodeToString(PakProduct.serializer(), pakProduct),
                                    "UTF-8")
                            ).build()
                        fragment.requireActivity().findNavController(R.id.nav_host_fragment).navigate(uri)
                    }
                    is UiEvent.OpenDownloadUrl -> {
                        // Each query parameter is appended only when its value is non-null, so the
                        // link may carry none, one or both.
                        val uri = Uri.parse("zenraren://download/pak").buildUpon().apply {
                            event.serialCode?.let { appendQueryParameter("serialCode", it) }
                            event.uid?.let { appendQueryParameter("uid", it) }
                        }.build()
                        val navController = fragment.requireActivity().findNavController(R.id.nav_host_fragment)
                        // Removes everything up to and including pakAlbumListFragment and avoids
                        // stacking a duplicate top entry. As a result, going back from the
                        // download screen does not return to this list.
                        val navOptions = NavOptions.Builder()
                            .setPopUpTo(R.id.pakAlbumListFragment, true)
                            .setLaunchSingleTop(true)
                            .build()
                        navController.navigate(
                            NavDeepLinkRequest.Builder.fromUri(uri).build(),
                            navOptions
                        )
                    }
                    is UiEvent.ShowNfcError -> {
                        // For example, NFC_DISABLED maps to dialog 209, TAG_LOST to 208, and any
                        // other type falls back to 207. The dialog is shown with an empty message,
                        // and the cast throws if pakViewModel is not an
                        // ErrorDialogScreenViewModel.
                        val errorCode = when (event.errorType) {
                            NfcErrorType.NFC_NOT_AVAILABLE, NfcErrorType.NFC_DISABLED -> 209
                            NfcErrorType.TAG_LOST -> 208
                            else -> 207
                        }
                        (fragment.pakViewModel as ErrorDialogScreenViewModel).showDialog(errorCode, "")
                    }
                    UiEvent.OpenHelp -> {
                        HelpLinkOpener.openHelpPage(fragment)
                    }
                }
            }
        }
    }
}
