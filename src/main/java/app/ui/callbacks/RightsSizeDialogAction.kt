/*
 * Builds a download-confirmation dialog for a single contents item and shows it. The size comes
 * from the item's fileSize, or 0 when it is not a rights music, video or image item. The request
 * is first passed to the view model and then shown through DialogNavigator with the fragment's
 * dialog manager and nav controller.
 */
package app.ui.callbacks

import androidx.navigation.fragment.findNavController
import app.ui.nav.DialogNavigator
import jp.zenraren.android.player.dialog.MobileLargeDownloadConfirmDialogRequestImpl
import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.RightsImage
import jp.zenraren.android.player.model.RightsMusic
import jp.zenraren.android.player.model.RightsVideo
import jp.zenraren.android.player.ui.fragment.MurketAlbumDetailFragment
import app.download.CloudRightsVideoViewModel

internal class RightsSizeDialogAction(
    private val fragment: MurketAlbumDetailFragment,
    private val rightsProvider: CloudRightsVideoViewModel
) : (Contents) -> Unit {

    override fun invoke(contents: Contents) {
        // Only one item is summed. For example, a RightsVideo with fileSize 5000 gives 5000, and
        // any other Contents type gives 0.
        val totalSize = listOf(contents).sumOf {
            when (it) {
                is RightsMusic -> it.fileSize
                is RightsVideo -> it.fileSize
                is RightsImage -> it.fileSize
                else -> 0L
            }
        }
        val d = MobileLargeDownloadConfirmDialogRequestImpl(totalSize, ContentsActionLambda(0, rightsProvider, contents))
        val f = fragment
        f.murketAlbumDetailViewModel.showDialog(d)
        DialogNavigator.showDialog(f.dialogManager, d, f.findNavController())
    }
}
