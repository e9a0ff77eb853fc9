/*
 * Handles a download request from a store screen. It sums the item's file size and shows a
 * large-download confirmation dialog whose confirm action prepares the contents for download. It
 * then logs a download-start analytics event.
 */
package app.ui.callbacks

import androidx.navigation.fragment.findNavController
import app.ui.nav.DialogNavigator
import app.download.CloudRightsVideoViewModel
import jp.zenraren.android.player.dialog.MobileLargeDownloadConfirmDialogRequestImpl
import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.RightsImage
import jp.zenraren.android.player.model.RightsMusic
import jp.zenraren.android.player.model.RightsVideo
import jp.zenraren.android.player.ui.fragment.MurketStoreFragment

class MurketPurchaseHandler(private val fragment: MurketStoreFragment, private val downloadRepository: CloudRightsVideoViewModel) : (Contents) -> Unit {
    override fun invoke(contents: Contents) {

        // Folding over a one-element list gives that item's file size, or 0 for a type outside the
        // three rights kinds; for example, a 5,000,000-byte video gives bytes = 5,000,000.
        val bytes = listOf(contents).fold(0L) {
            acc, c ->
                acc + when (c) {
                    is RightsMusic -> c.fileSize
                    is RightsVideo -> c.fileSize
                    is RightsImage -> c.fileSize
                    else -> {0L}
                }
        }

        // The dialog gets a kind-0 callback, so confirming calls prepareContents on the download
        // view model with these contents.
        val downloadPurchaseNotice = MobileLargeDownloadConfirmDialogRequestImpl(bytes, ContentsActionLambda(0, downloadRepository, contents))
        fragment.murketStoreViewModel.showDialog(downloadPurchaseNotice)
        DialogNavigator.showDialog(fragment.dialogManager, downloadPurchaseNotice, fragment.findNavController())

        // The event is logged when the dialog is shown, before the user confirms. The network
        // label depends on whether Wi-Fi is connected at that moment.
        fragment.firebaseAnalyticsHelper.logStartDownload(
            screenClass = "download_murket",
            itemType = "\u500b\u5225",
            service = "murket",
            communicationEnvironment = if (fragment.appHelper.isWifiConnected()) {
                "Wi-Fi"
            } else {
                "\u30bb\u30eb\u30e9\u30fc"
            }
        )
    }
}
