/*
 * Shows the large-download confirmation for a list of rights contents passed as the invoke
 * argument. The list is sized, then wrapped with the parent view model into the dialog's positive
 * action, so confirming acts on the same items that were sized. The request goes to the view model
 * first and then to the navigator.
 */
package app.ui.callbacks

import androidx.navigation.fragment.findNavController
import jp.zenraren.android.player.dialog.MobileLargeDownloadConfirmDialogRequestImpl
import jp.zenraren.android.player.model.RightsImage
import jp.zenraren.android.player.model.RightsMusic
import jp.zenraren.android.player.model.RightsVideo
import jp.zenraren.android.player.ui.fragment.MusicStoreAlbumDetailFragment
import library.pakalbumdetail.ui.SwitchableAction
import app.ui.nav.DialogNavigator
import app.viewmodel.MusicStoreAlbumViewModel

/**
 * Shows the large download confirmation dialog for the given contents list,
 * using the known total file size or else the sum of the contents' file sizes.
 */
class AlbumDownloadDialogLambda(
    private val viewModel: MusicStoreAlbumViewModel,
    private val fragment: MusicStoreAlbumDetailFragment,
    private val parentViewModel: MusicStoreAlbumViewModel
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        // A non-list or null argument fails this cast. The size below takes the first non-null of
        // the known total and the fallback size, else sums the items; e.g. with both null, music
        // 1000 and video 500 plus one other item give 1500.
        val items = p1 as List<*>

        // Calculate total size
        val estimatedSize: Long =
            viewModel.apiErrorHandlerDelegate.totalFileSize.value ?: viewModel.fallbackFileSize.value ?: items.sumOf { content ->
                when (content) {
                    is RightsMusic -> content.fileSizeBytes
                    is RightsVideo -> content.fileSizeBytes.toLong()
                    is RightsImage -> content.fileSizeBytes.toLong()
                    else -> 0L
                }
            }

        val positiveAction = SwitchableAction(2, parentViewModel, items)
        val container = MobileLargeDownloadConfirmDialogRequestImpl(estimatedSize, positiveAction)
        viewModel.showDialog(container)
        DialogNavigator.showDialog(fragment.dm, container, fragment.findNavController())
    }
}
