/*
 * Starts a download of one contents item after the user confirms it. The file size is read from
 * the item's type, a confirmation dialog is built whose confirm action starts the download, and
 * the dialog is registered with the store view model and shown through the dialog navigator.
 */
package app.ui.callbacks

import androidx.navigation.fragment.findNavController
import app.download.ItemCloudRightsMusicViewModel
import app.ui.nav.DialogNavigator
import jp.zenraren.android.player.dialog.MobileLargeDownloadConfirmDialogRequestImpl
import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.RightsImage
import jp.zenraren.android.player.model.RightsMusic
import jp.zenraren.android.player.model.RightsVideo
import jp.zenraren.android.player.ui.fragment.MurketStoreFragment

internal class MurketStoreContentsLambda(
    private val fragment: MurketStoreFragment,
    private val contentsHandler: ItemCloudRightsMusicViewModel
) : Function1<Contents, Unit> {

    override fun invoke(contents: Contents) {
        // Only music, video and image rights carry a size; any other type counts as 0 bytes.
        // Because the list holds one item, the total equals that item's size.
        val bytes = listOf(contents).map {
            when (it) {
                is RightsMusic -> it.fileSize
                is RightsVideo -> it.fileSize
                is RightsImage -> it.fileSize
                else -> 0L
            }
        }
        val totalBytes = bytes.sum()
        // The download starts only when the dialog runs this lambda, not when the dialog is built.
        val dialog = MobileLargeDownloadConfirmDialogRequestImpl(totalBytes) {
            contentsHandler.startDownloadContents(contents)
        }
        fragment.murketStoreViewModel.showDialog(dialog)
        // The dialog is passed to the view model before the navigator shows it.
        DialogNavigator.showDialog(fragment.dialogManager, dialog, fragment.findNavController())
    }
}
