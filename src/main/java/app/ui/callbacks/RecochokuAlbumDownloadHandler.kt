/*
 * Handles a download request from RecochokuAlbumDetailFragment. It sums the file size of the given
 * contents, builds a large-download confirmation request whose action is a ContentsActionLambda
 * for the handler, and shows that request through the album view model and DialogNavigator.
 */
package app.ui.callbacks

import androidx.navigation.fragment.findNavController
import app.download.CloudRightsVideoViewModel
import app.ui.nav.DialogNavigator
import jp.zenraren.android.player.dialog.MobileLargeDownloadConfirmDialogRequestImpl
import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.RightsImage
import jp.zenraren.android.player.model.RightsMusic
import jp.zenraren.android.player.model.RightsVideo
import jp.zenraren.android.player.ui.fragment.RecochokuAlbumDetailFragment

/**
 * 選択されたコンテンツの合計ファイルサイズを求め、ダウンロード確認ダイアログを表示する。
 */
internal class RecochokuAlbumDownloadHandler(
    private val fragment: RecochokuAlbumDetailFragment,
    private val handler: CloudRightsVideoViewModel,
) : (Contents) -> Unit {

    /**
     * The sum runs over a single item, so the total equals that item's fileSize.
     */
    override fun invoke(contents: Contents) {
        val totalFileSize: Long = listOf(contents)
            .sumOf {
                // Only RightsMusic, RightsVideo and RightsImage have a size here; for example, a
                // RightsImage of 2048 bytes gives 2048, and any other type gives 0.
                when (it) {
                    is RightsMusic -> it.fileSize
                    is RightsVideo -> it.fileSize
                    is RightsImage -> it.fileSize
                    else -> 0L
                }
            }
        // The kind 0, the handler and the contents are passed to ContentsActionLambda, which the
        // dialog request holds as its action.
        MobileLargeDownloadConfirmDialogRequestImpl(
            totalFileSize,
            ContentsActionLambda(0, handler, contents),
        ).also {
            // showDialog on the album view model comes before DialogNavigator shows the same
            // request.
            fragment.albumDetailViewModel.showDialog(it)
            DialogNavigator.showDialog(fragment.dialogManager, it, fragment.findNavController())
        }
    }

}
