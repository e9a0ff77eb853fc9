package app.ui.callbacks

import androidx.navigation.fragment.findNavController
import app.ui.nav.DialogNavigator
import app.viewmodel.MurketAlbumDetailViewModel
import jp.zenraren.android.player.dialog.MobileLargeDownloadConfirmDialogRequestImpl
import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.RightsImage
import jp.zenraren.android.player.model.RightsMusic
import jp.zenraren.android.player.model.RightsVideo
import jp.zenraren.android.player.ui.fragment.MurketAlbumDetailFragment

class MurketAlbumDetailRightsHandler(
    private val detailViewModel: MurketAlbumDetailViewModel,
    private val fragment: MurketAlbumDetailFragment,
    private val contentsViewModel: MurketAlbumDetailViewModel,
) : Function1<List<Contents>, Unit> {

    /**
     * Sizes are tried in order: the helper's totalSize, then lastUpdatedData, then the sum. With both null,
     * items of size 3 and 5 give 8, and other Contents types add 0.
     */
    override fun invoke(contents: List<Contents>) {
        // Falls back to the summed file sizes when no size is known yet
        val value1 = detailViewModel.connectivityHelper.totalSize.value
            ?: detailViewModel.lastUpdatedData.value
            ?: contents.sumOf { contents ->
                when (contents) {
                    is RightsMusic -> contents.fileSize
                    is RightsVideo -> contents.fileSize
                    is RightsImage -> contents.fileSize
                    else -> 0L
                }
            }
        // Building the request starts no download. AddContentsAction is handed to the dialog with
        // the same list.
        val request = MobileLargeDownloadConfirmDialogRequestImpl(
            value1,
            AddContentsAction(contentsViewModel, contents)
        )
        fragment.murketAlbumDetailViewModel.showDialog(request)
        // The request is set on the fragment's view model before navigation shows the dialog.
        DialogNavigator.showDialog(
            fragment.dialogManager,
            request,
            fragment.findNavController()
        )
    }
}
