package screen

import androidx.navigation.fragment.findNavController
import app.ui.nav.DialogNavigator
import jp.zenraren.android.player.dialog.MobileLargeDownloadConfirmDialogRequestImpl
import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.RightsImage
import jp.zenraren.android.player.model.RightsMusic
import jp.zenraren.android.player.model.RightsVideo
import jp.zenraren.android.player.ui.fragment.RecochokuFragment

/**
 * The all-download is large and Wi-Fi is off: asks first, and the confirm button sends the list
 * without asking again.
 */
class FragmentStateLambda(
    private val fragment: RecochokuFragment,
    private val kind: Int
) : (List<Contents>) -> Unit {
    override fun invoke(contentsList: List<Contents>) {
        val downloadManager = fragment.recochokuViewModel.downloadManager
        // The last computed remaining size wins, else the summed file sizes.
        val bytes = downloadManager.totalSize.value ?: contentsList.sumOf {
            when (it) {
                is RightsMusic -> it.fileSize
                is RightsVideo -> it.fileSize
                is RightsImage -> it.fileSize
                else -> 0L
            }
        }
        val request = MobileLargeDownloadConfirmDialogRequestImpl(bytes) { downloadManager.startDownload(contentsList, false) }
        fragment.recochokuViewModel.showDialog(request)
        DialogNavigator.showDialog(fragment.dialogManager, request, fragment.findNavController())
    }
}
