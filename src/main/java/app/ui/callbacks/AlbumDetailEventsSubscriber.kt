/*
 * Shows a large-download confirmation dialog whenever the download delegate's network-confirm
 * event fires. subscribe collects networkConfirmEvent only while the fragment's view lifecycle is
 * STARTED, and a new collector starts on each return to STARTED. For each event, the emitter
 * consumes the content list and sums its file sizes. It then builds a dialog whose positive action
 * loads those same contents, registers the dialog with the view model and displays it through
 * DialogNavigator.
 */
package app.ui.callbacks

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import jp.zenraren.android.player.dialog.MobileLargeDownloadConfirmDialogRequestImpl
import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.Event
import jp.zenraren.android.player.model.RightsImage
import jp.zenraren.android.player.model.RightsMusic
import jp.zenraren.android.player.model.RightsVideo
import jp.zenraren.android.player.ui.fragment.PakAlbumDetailFragment
import app.ui.nav.DialogNavigator
import kotlinx.coroutines.flow.FlowCollector
import pakalbumdetail.PakAlbumDetailViewModel

internal class AlbumDetailEventsSubscriber(
    private val viewModel: PakAlbumDetailViewModel,
    private val fragment: PakAlbumDetailFragment
) {
    
    suspend fun subscribe() {
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            AlbumDetailDialogCollector(viewModel, fragment).collect()
        }
    }
    
    private class AlbumDetailDialogCollector(
        private val viewModel: PakAlbumDetailViewModel,
        private val fragment: PakAlbumDetailFragment
    ) {
        suspend fun collect() {
            viewModel.downloadDelegate.networkConfirmEvent.collect(
                AlbumDetailDialogEmitter(viewModel, fragment)
            )
        }
        
        private class AlbumDetailDialogEmitter(
            private val viewModel: PakAlbumDetailViewModel,
            private val fragment: PakAlbumDetailFragment
        ) : FlowCollector<Event<List<Contents>>> {
            override suspend fun emit(value: Event<List<Contents>>) {
                // A null from consume ends the handler without building or showing any dialog.
                val contents = value.consume() ?: return
                val totalFileSize = calculateTotalFileSize(contents)
                val dialog = MobileLargeDownloadConfirmDialogRequestImpl(
                    totalFileSizeBytes = totalFileSize,
                    positiveListener = ContentsLoader(viewModel, contents)
                )
                // The same dialog instance is handed to the view model first and then to the
                // navigator for display.
                viewModel.showDialog(dialog)
                // DialogNavigatorでダイアログを表示
                DialogNavigator.showDialog(fragment.dialogManager, dialog, fragment.findNavController())
            }
            
            /**
             * Sums fileSize over music, video and image rights, and any other Contents subtype
             * adds nothing. For example, a 3 MB track, a 5 MB video and one other item total 8 MB,
             * and an empty list gives 0.
             */
            private fun calculateTotalFileSize(contents: List<Contents>): Long {
                var totalSize = 0L
                for (content in contents) {
                    when (content) {
                        is RightsMusic -> totalSize += content.fileSize
                        is RightsVideo -> totalSize += content.fileSize
                        is RightsImage -> totalSize += content.fileSize
                        else -> {}
                    }
                }
                return totalSize
            }
        }
    }
}
