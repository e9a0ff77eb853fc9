/*
 * Holds one of two store callbacks selected by kind, with target and data typed as Any and cast on
 * use. Kind 0 handles a content click: it totals the item's file size, shows a large-download
 * confirmation dialog through the store fragment's view model and DialogNavigator, and logs a
 * download event. Any other kind picks an entry from the UI state list by index and returns the
 * wrapped lambda's result for it.
 */
package app.ui.callbacks

import androidx.navigation.fragment.findNavController
import app.download.ItemCloudRightsImageViewModel
import app.ui.nav.DialogNavigator
import app.viewmodel.MusicStoreUiState
import ui.compose.RightsKeyLambda
import jp.zenraren.android.player.dialog.MobileLargeDownloadConfirmDialogRequestImpl
import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.RightsImage
import jp.zenraren.android.player.model.RightsMusic
import jp.zenraren.android.player.model.RightsVideo
import jp.zenraren.android.player.ui.fragment.MurketStoreFragment

internal class MurketStoreLambda(
    val kind: Int,
    @JvmField val target: Any,
    @JvmField val data: Any
) : Function1<Any?, Any?> {
    
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val clickParams = p1 as Contents
                var totalFileSize = 0L
                // The single clicked item is wrapped in a list and summed the same way. An item
                // that is not music, video or image counts as 0 bytes.
                for (contents in listOf(clickParams)) {
                    when (contents) {
                        is RightsMusic -> totalFileSize += contents.fileSize
                        is RightsVideo -> totalFileSize += contents.fileSize
                        is RightsImage -> totalFileSize += contents.fileSize
                        else -> Unit
                    }
                }
                val downloadViewModel = data as ItemCloudRightsImageViewModel
                val dialog = MobileLargeDownloadConfirmDialogRequestImpl(
                    totalFileSizeBytes = totalFileSize,
                    positiveListener = ContentsPlayAction(downloadViewModel, clickParams)
                )
                val murketStoreFragment = target as MurketStoreFragment
                murketStoreFragment.murketStoreViewModel.showDialog(dialog)
                // DialogNavigatorでダイアログを表示
                DialogNavigator.showDialog(murketStoreFragment.dialogManager, dialog, murketStoreFragment.findNavController())
                
                // Firebase Analyticsイベント送信
                val connectionType = if (murketStoreFragment.appHelper.isWifiConnected()) "Wi-Fi" else "セルラー"
                // The download event is logged right after the dialog is shown, before the user
                // confirms. It records Wi-Fi or the cellular label according to isWifiConnected.
                murketStoreFragment.firebaseAnalyticsHelper.logStartDownload(
                    "download_murket",
                    "個別",
                    "murket",
                    connectionType
                )
            }
            else -> {
                val rightsKeyLambda = target as RightsKeyLambda
                val index = (p1 as Number).toInt()
                // p1 must be a Number within the list's range, so index 2 reads the third UiState,
                // and an out-of-range index throws.
                val uiState = (data as List<MusicStoreUiState>)[index]
                return rightsKeyLambda.invoke(uiState)
            }
        }
        return Unit
    }
}
