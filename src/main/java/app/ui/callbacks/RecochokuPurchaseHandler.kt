package app.ui.callbacks

import androidx.navigation.fragment.findNavController
import app.ui.nav.DialogNavigator
import app.download.ItemCloudRightsMusicViewModel
import jp.zenraren.android.player.dialog.MobileLargeDownloadConfirmDialogRequestImpl
import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.RightsImage
import jp.zenraren.android.player.model.RightsMusic
import jp.zenraren.android.player.model.RightsVideo
import jp.zenraren.android.player.ui.fragment.RecochokuFragment

/**
 * Computes the total file size of the contents and shows the download confirmation dialog,
 * which starts the download when confirmed.
 */
class RecochokuPurchaseHandler(
    private val fragment: RecochokuFragment,
    private val downloader: ItemCloudRightsMusicViewModel
) : (Contents) -> Unit {
    override fun invoke(contents: Contents) {
        // Sums over a one-item list. Contents that are not music, video or image count as 0, so
        // such a type gives a total of 0.
        val totalSizeMb = listOf(contents).sumOf { item ->
            when (item) {
                is RightsMusic -> item.fileSize()
                is RightsVideo -> item.fileSize()
                is RightsImage -> item.fileSize()
                else -> 0L
            }
        }
        // The download is wrapped in ConfirmedContentsDownloadAction and runs only if the dialog invokes it.
        val dialogRequest = MobileLargeDownloadConfirmDialogRequestImpl(
            totalSizeMb,
            ConfirmedContentsDownloadAction(downloader, contents)
        )
        // The same request object is stored in the view model and passed to the navigator.
        fragment.getRecochokuViewModel().setDialogRequest(dialogRequest)
        DialogNavigator.showDialog(fragment.getDialogManager(), dialogRequest, fragment.findNavController())
    }
}
