/*
 * Works out a download size for a list of contents and builds a large-download confirmation
 * request whose action starts the download. It then hands the request to the view model and to
 * DialogNavigator.
 */
package app.ui.callbacks

import androidx.navigation.fragment.findNavController
import app.ui.nav.DialogNavigator
import jp.zenraren.android.player.dialog.MobileLargeDownloadConfirmDialogRequestImpl
import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.RightsImage
import jp.zenraren.android.player.model.RightsMusic
import jp.zenraren.android.player.model.RightsVideo
import jp.zenraren.android.player.ui.fragment.RecochokuFragment
import jp.zenraren.android.player.ui.viewmodel.RecochokuViewModel

class RecochokuRightsHandler(
    private val viewModel: RecochokuViewModel,
    private val fragment: RecochokuFragment,
    private val downloadViewModel: RecochokuViewModel,
) : Function1<List<Contents>, Unit> {
    override fun invoke(contents: List<Contents>) {
        // Falls back to the summed file sizes when no total size is known yet
        val value1 = viewModel.downloadManager.totalSize.value
            ?: contents.sumOf { contents ->
                when (contents) {
                    is RightsMusic -> contents.fileSize
                    is RightsVideo -> contents.fileSize
                    is RightsImage -> contents.fileSize
                    else -> 0L
                }
            }
        // The confirm action captures the list itself, so the download covers exactly the items
        // that were measured.
        val request = MobileLargeDownloadConfirmDialogRequestImpl(
            value1,
            RecochokuContentsDownloadAction(downloadViewModel, contents)
        )
        // The request is registered with the view model before DialogNavigator gets the fragment's
        // dialog manager and nav controller.
        viewModel.showDialog(request)
        DialogNavigator.showDialog(
            fragment.dialogManager,
            request,
            fragment.findNavController()
        )
    }
}
