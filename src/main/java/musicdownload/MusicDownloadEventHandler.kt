/*
 * Asks the user before a large track download. It builds a confirm dialog sized to the item,
 * registers it with the fragment's album detail view model, then shows it through DialogNavigator.
 */
package musicdownload

import androidx.navigation.fragment.findNavController
import app.download.ItemCloudRightsMusicViewModel
import app.ui.nav.DialogNavigator
import jp.zenraren.android.player.dialog.MobileLargeDownloadConfirmDialogRequestImpl
import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.RightsMusic
import jp.zenraren.android.player.ui.fragment.RecochokuAlbumDetailFragment

/**
 * A track row's large download without Wi-Fi: asks first, and the confirm button queues the track.
 */
class MusicDownloadEventHandler(
    private val kind: Int,
    private val fragment: RecochokuAlbumDetailFragment,
    private val viewModel: ItemCloudRightsMusicViewModel
) : (Contents) -> Unit {
    override fun invoke(contents: Contents) {
        // Only a RightsMusic item supplies a size here; any other Contents gives the dialog 0
        // bytes.
        val bytes = (contents as? RightsMusic)?.fileSize ?: 0L
        // Confirming starts the download of this same item on the row's view model; that callback
        // is the only path to startDownloadContents here.
        val request = MobileLargeDownloadConfirmDialogRequestImpl(bytes) { viewModel.startDownloadContents(contents) }
        fragment.albumDetailViewModel.showDialog(request)
        DialogNavigator.showDialog(fragment.dialogManager, request, fragment.findNavController())
    }
}
