package library.pakalbumdetail.ui

import androidx.navigation.fragment.findNavController
import app.ui.nav.DialogNavigator
import jp.zenraren.android.player.dialog.MobileLargeDownloadConfirmDialogRequestImpl
import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.RightsImage
import jp.zenraren.android.player.model.RightsMusic
import jp.zenraren.android.player.model.RightsVideo
import jp.zenraren.android.player.ui.fragment.MusicStoreFragment
import jp.zenraren.android.player.ui.viewmodel.MusicStoreViewModel

/**
 * A download too large for a mobile connection: the confirm dialog (406) is registered with the
 * view model and shown; agreeing requests the download without asking again.
 */
class ModelDownloadStateHandler(
    private val kind: Int,
    private val viewModel: MusicStoreViewModel,
    private val fragment: MusicStoreFragment,
) : (Contents) -> Unit {
    override fun invoke(contents: Contents) {
        val size = when (contents) {
            is RightsMusic -> contents.fileSize
            is RightsVideo -> contents.fileSize
            is RightsImage -> contents.fileSize
            else -> 0L
        }
        val request = MobileLargeDownloadConfirmDialogRequestImpl(size) { viewModel.requestDownload(contents) }
        viewModel.registerDialog(request)
        DialogNavigator.showDialog(fragment.dialogManager, request, fragment.findNavController())
    }
}
