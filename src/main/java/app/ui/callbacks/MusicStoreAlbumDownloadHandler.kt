/*
 * Handles a download request from MusicStoreAlbumDetailFragment. It sums the file size of the
 * selected contents, wraps that total and a DownloadContentsAction into a large-download
 * confirmation request, and stores that request in the album view model before showing it through
 * DialogNavigator.
 */
package app.ui.callbacks

import androidx.navigation.fragment.findNavController
import app.download.ItemCloudRightsMusicViewModel
import app.ui.nav.DialogNavigator
import jp.zenraren.android.player.dialog.MobileLargeDownloadConfirmDialogRequestImpl
import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.RightsImage
import jp.zenraren.android.player.model.RightsMusic
import jp.zenraren.android.player.model.RightsVideo
import jp.zenraren.android.player.ui.fragment.MusicStoreAlbumDetailFragment

/**
 * 選択されたコンテンツの合計ファイルサイズを求め、ダウンロード確認ダイアログを表示する。
 */
internal class MusicStoreAlbumDownloadHandler(
    private val fragment: MusicStoreAlbumDetailFragment,
    private val handler: ItemCloudRightsMusicViewModel,
) : (Contents) -> Unit {

    /**
     * The size is computed from a one-element list, so the total is just the fileSize of the given
     * item.
     */
    override fun invoke(contents: Contents) {
        val totalFileSize: Long = listOf(contents)
            .sumOf {
                // Only RightsMusic, RightsVideo and RightsImage contribute, so a RightsVideo of
                // 52428800 bytes gives 52428800 and any other Contents type gives 0.
                when (it) {
                    is RightsMusic -> it.fileSize
                    is RightsVideo -> it.fileSize
                    is RightsImage -> it.fileSize
                    else -> 0L
                }
            }
        // The request carries the DownloadContentsAction, so the download starts only when the
        // request invokes that action.
        MobileLargeDownloadConfirmDialogRequestImpl(totalFileSize, DownloadContentsAction(handler, contents)).also {
            // The request is stored in the view model first, then shown with the fragment's dialog
            // manager and NavController.
            fragment.albumDetailViewModel.setDialogRequest(it)
            DialogNavigator.showDialog(fragment.dialogManager, it, fragment.findNavController())
        }
    }

}
