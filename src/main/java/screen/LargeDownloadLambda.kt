/*
 * Asks the user to confirm a cellular download of one music row before it starts.
 */
package screen

import androidx.navigation.fragment.findNavController
import app.download.ItemCloudRightsMusicViewModel
import app.ui.nav.DialogNavigator
import jp.zenraren.android.player.dialog.MobileLargeDownloadConfirmDialogRequestImpl
import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.RightsMusic
import jp.zenraren.android.player.ui.fragment.RecochokuFragment

/**
 * A music row's large download without Wi-Fi: asks first, and the confirm button queues the track.
 */
class LargeDownloadLambda(
    private val fragment: RecochokuFragment,
    private val viewModel: ItemCloudRightsMusicViewModel
) : (Contents) -> Unit {
    override fun invoke(contents: Contents) {
        // Contents that are not music report 0 bytes to the dialog.
        val bytes = (contents as? RightsMusic)?.fileSize ?: 0L
        // The download starts only from the dialog's confirm action, never directly here.
        val request = MobileLargeDownloadConfirmDialogRequestImpl(bytes) { viewModel.startDownloadContents(contents) }
        // The same request goes first to the view model, then to the dialog navigator.
        fragment.recochokuViewModel.showDialog(request)
        DialogNavigator.showDialog(fragment.dialogManager, request, fragment.findNavController())
    }
}
