/*
 * Asks for confirmation before a rights item is used: it estimates the download size, wraps it
 * with the play action in a large-download confirm request, records the request in the album
 * detail view model and then shows it through the dialog navigator.
 */
package app.ui.callbacks

import androidx.navigation.fragment.findNavController
import jp.zenraren.android.player.dialog.MobileLargeDownloadConfirmDialogRequestImpl
import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.RightsImage
import jp.zenraren.android.player.model.RightsMusic
import jp.zenraren.android.player.model.RightsVideo
import jp.zenraren.android.player.ui.fragment.MurketAlbumDetailFragment
import app.download.ItemCloudRightsImageViewModel
import app.ui.nav.DialogNavigator

class MurketRightsDialogLambda(
    private val fragment: MurketAlbumDetailFragment,
    private val callbacks: ItemCloudRightsImageViewModel
) :
    (Contents) -> Unit {
    override fun invoke(contents: Contents) {
        // Only music, video and image rights count their file size; any other contents adds 0, so
        // a single music item of 5,000,000 bytes gives an estimate of 5,000,000.
        val estimateTotalLength =
            listOf(contents)
                .map {
                    when (it) {
                        is RightsMusic -> it.fileSize
                        is RightsVideo -> it.fileSize
                        is RightsImage -> it.fileSize
                        else -> 0L
                    }
                }.sum()
        val requestImpl = MobileLargeDownloadConfirmDialogRequestImpl(
            estimateTotalLength,
            ContentsPlayAction(callbacks, contents)
        )
        fragment.murketAlbumDetailViewModel.showDialog(requestImpl)
        DialogNavigator.showDialog(
            fragment.dialogManager,
            requestImpl,
            fragment.findNavController()
        )
    }
}
