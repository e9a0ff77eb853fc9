/*
 * Handles album-detail callbacks according to the mode given at construction. Mode 0 asks the user
 * to confirm a content download, and any other mode updates a Boolean live-data flag. The
 * viewModel and target are untyped and are cast inside each branch. The caller must pair each mode
 * with matching objects, or a ClassCastException is thrown when the callback runs.
 */
package app.ui.callbacks

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.navigation.fragment.findNavController
import app.download.ItemCloudRightsMusicViewModel
import app.ui.nav.DialogNavigator
import jp.zenraren.android.player.dialog.MobileLargeDownloadConfirmDialogRequestImpl
import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.RightsImage
import jp.zenraren.android.player.model.RightsMusic
import jp.zenraren.android.player.model.RightsVideo
import jp.zenraren.android.player.ui.fragment.ZenraRenAlbumDetailFragment
import jp.zenraren.android.player.ui.viewmodel.RecochokuViewModel

class AlbumDetailAction(
    private val mode: Int,
    private val viewModel: ViewModel,
    private val target: Any
) : (Any) -> Unit {
    override fun invoke(value: Any) {
        when (mode) {
            0 -> {
                val contents = value as Contents
                // Total size of the contents to be downloaded
                var totalSize = 0L
                // The loop runs over a one-element list, so totalSize is that contents' fileSize
                // when it is music, video or image rights, and 0 otherwise; for example, a
                // RightsVideo with fileSize 5000000 gives 5000000.
                for (item in listOf(contents)) {
                    totalSize += when (item) {
                        is RightsMusic -> item.fileSize
                        is RightsVideo -> item.fileSize
                        is RightsImage -> item.fileSize
                        else -> 0L
                    }
                }
                // The view model is cast only inside the callback, so startDownload, and any
                // failure of that cast, happen when the request invokes the callback, not here.
                val request = MobileLargeDownloadConfirmDialogRequestImpl(totalSize) {
                    (viewModel as ItemCloudRightsMusicViewModel).startDownload(contents)
                }
                val fragment = target as ZenraRenAlbumDetailFragment
                // The request is stored on the fragment's dialog view model first, then shown
                // through the fragment's dialog controller and nav controller.
                fragment.dialogViewModel.setDialogRequest(request)
                DialogNavigator.showDialog(fragment.dialogController, request, fragment.findNavController())
            }
            else -> {
                // The flag becomes true only when the list has items and the view model reports
                // enabled; assigning a LiveData value must happen on the main thread.
                val mixedContentsList = value as List<*>
                (target as MediatorLiveData<Boolean>).value =
                    mixedContentsList.isNotEmpty() && (viewModel as RecochokuViewModel).isEnabled
            }
        }
    }
}
