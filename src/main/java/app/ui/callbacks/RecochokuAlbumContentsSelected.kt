/*
 * Handles a selection of contents on the album detail screen by asking the user to confirm a large
 * mobile download. The total size is taken from the connectivity total first, then from the view
 * model total, and only if both are null is it summed from the selected items' file sizes. That
 * size and a SwitchableAction built from the selection go into one dialog request, which is
 * recorded on the view model and also shown through DialogNavigator.
 */
package app.ui.callbacks

import androidx.navigation.fragment.findNavController
import app.ui.nav.DialogNavigator
import app.viewmodel.RecochokuAlbumViewModel
import jp.zenraren.android.player.dialog.MobileLargeDownloadConfirmDialogRequestImpl
import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.RightsImage
import jp.zenraren.android.player.model.RightsMusic
import jp.zenraren.android.player.model.RightsVideo
import jp.zenraren.android.player.ui.fragment.RecochokuAlbumDetailFragment

class RecochokuAlbumContentsSelected(
    private val albumViewModel: RecochokuAlbumViewModel,
    private val fragment: RecochokuAlbumDetailFragment,
    private val contentsViewModel: RecochokuAlbumViewModel
) : Function1<List<Contents>, Unit> {
    /**
     * When neither total is set, a music item of size 3000 and a video of size 7000 sum to 10000.
     * Any Contents subtype other than the three listed adds 0.
     */
    override fun invoke(contentsList: List<Contents>) {
        // Use a known volume if there is one, else add up the sizes of the contents
        val totalContentsVolume: Long =
            albumViewModel.connectivity.totalSize.value
                ?: albumViewModel.total.value
                ?: contentsList.sumOf { contents ->
                    when (contents) {
                        is RightsMusic -> contents.fileSize
                        is RightsVideo -> contents.fileSize
                        is RightsImage -> contents.fileSize
                        else -> 0L
                    }
                }
        // The request pairs the total with a SwitchableAction built from 0, the contents view
        // model and the whole selected list.
        val requestDialogEvent =
            MobileLargeDownloadConfirmDialogRequestImpl(
                totalContentsVolume,
                SwitchableAction(
                    0,
                    contentsViewModel,
                    contentsList
                )
            )
        // Show Dialog
        albumViewModel.showDialog(requestDialogEvent)
        // The same request object goes to the view model and to the navigator, so both refer to
        // one dialog.
        DialogNavigator.showDialog(
            fragment.dialogManager,
            requestDialogEvent,
            fragment.findNavController()
        )
    }
}
