/*
 * Handles a download request from an album detail screen: it sums the item's file size, makes the
 * matching view model's download start the agree action of a large-download confirmation request,
 * and shows that request. Kind picks the music path or the video path. Each path stores the
 * request in its own screen view model before it opens the dialog through DialogNavigator.
 */
package app.ui.callbacks

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.navigation.fragment.findNavController
import app.download.CloudRightsVideoViewModel
import app.download.ItemCloudRightsMusicViewModel
import app.ui.nav.DialogNavigator
import jp.zenraren.android.player.dialog.MobileLargeDownloadConfirmDialogRequestImpl
import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.RightsImage
import jp.zenraren.android.player.model.RightsMusic
import jp.zenraren.android.player.model.RightsVideo
import jp.zenraren.android.player.ui.fragment.MurketAlbumDetailFragment
import jp.zenraren.android.player.ui.fragment.ZenraRenAlbumDetailFragment

/**
 * Kind 0 requires a MurketAlbumDetailFragment with an ItemCloudRightsMusicViewModel; any other
 * kind requires a ZenraRenAlbumDetailFragment with a CloudRightsVideoViewModel, or the casts
 * throw.
 */
class AlbumDetailDialogHandler(val fragment: Fragment, val model: ViewModel, val kind: Int) : 
    (Contents) -> Unit {
    override fun invoke(contents: Contents) {
        // The total is summed over a one-item list. Only RightsMusic, RightsVideo and RightsImage
        // add their fileSize, so any other Contents leaves it at 0. For example, a RightsVideo of
        // 5000000 bytes yields a request with totalSize 5000000.
        var totalSize = 0L
        val list = listOf(contents)
        list.forEach { item ->
            when (item) {
                is RightsMusic -> totalSize += item.fileSize
                is RightsVideo -> totalSize += item.fileSize
                is RightsImage -> totalSize += item.fileSize
                else -> {}
            }
        }
        when (kind) {
            0 -> {
                val musicViewModel = model as ItemCloudRightsMusicViewModel
                val onAgreed = { musicViewModel.startDownloadContents(contents) }
                val request = MobileLargeDownloadConfirmDialogRequestImpl(totalSize, onAgreed)
                val murketFragment = fragment as MurketAlbumDetailFragment
                // The request is stored in the view model before the dialog is shown; the agree
                // action enqueues the track.
                murketFragment.murketAlbumDetailViewModel.showDialog(request)
                DialogNavigator.showDialog(murketFragment.dialogManager, request, murketFragment.findNavController())
            }
            else -> {
                // The video path builds its agree action as a ContentsActionLambda of kind 0 over
                // the video view model and the same contents, in place of an inline lambda.
                val onAgreed = ContentsActionLambda(0, model as CloudRightsVideoViewModel, contents)
                val request = MobileLargeDownloadConfirmDialogRequestImpl(totalSize, onAgreed)
                val zenraRenFragment = fragment as ZenraRenAlbumDetailFragment
                zenraRenFragment.albumDetailViewModel.showDialog(request)
                DialogNavigator.showDialog(zenraRenFragment.dialogManager, request, zenraRenFragment.findNavController())
            }
        }
    }
}
