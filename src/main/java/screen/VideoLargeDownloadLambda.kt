/*
 * Handles a video row's large download when Wi-Fi is off. It builds a confirm request that carries
 * the file size and the confirm action, stores it in the screen's view model, and then shows it
 * through the dialog navigator.
 */
package screen

import androidx.navigation.fragment.findNavController
import app.download.CloudRightsVideoViewModel
import app.ui.callbacks.ContentsActionLambda
import app.ui.nav.DialogNavigator
import jp.zenraren.android.player.dialog.MobileLargeDownloadConfirmDialogRequestImpl
import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.RightsVideo
import jp.zenraren.android.player.ui.fragment.RecochokuFragment

/**
 * A video row's large download without Wi-Fi: asks first; ContentsActionLambda kind 0 queues the
 * video on confirm.
 */
class VideoLargeDownloadLambda(
    private val kind: Int,
    private val viewModel: CloudRightsVideoViewModel,
    private val fragment: RecochokuFragment
) : (Contents) -> Unit {
    override fun invoke(contents: Contents) {
        // A contents that is not a RightsVideo reports 0 bytes to the dialog rather than failing
        // the cast.
        val bytes = (contents as? RightsVideo)?.fileSize ?: 0L
        val request = MobileLargeDownloadConfirmDialogRequestImpl(bytes, ContentsActionLambda(kind, viewModel, contents))
        fragment.recochokuViewModel.showDialog(request)
        DialogNavigator.showDialog(fragment.dialogManager, request, fragment.findNavController())
    }
}
