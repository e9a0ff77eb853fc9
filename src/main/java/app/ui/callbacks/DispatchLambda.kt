/*
 * Picks one of two actions by tag. Tag 0 shows error dialog 206 with the given message on the
 * artist detail fragment; any other tag starts a download of the given contents through the
 * receiver view model.
 */
package app.ui.callbacks

import app.download.ItemCloudRightsMusicViewModel
import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.ui.fragment.ArtistDetailFragment

class DispatchLambda(
    private val receiver: Any,
    private val tag: Int,
) : (Any) -> Unit {
    override fun invoke(p1: Any) {
        when (tag) {
            0 -> {
                val message = p1 as String
                with(receiver as ArtistDetailFragment) {
                    // SearchImageCollectCoroutine reacts to a positive answer on this same dialog
                    // id 206.
                    errorDialogViewModel.showDialog(206, message)
                }
            }

            else -> {
                val contents = p1 as Contents
                with(receiver as ItemCloudRightsMusicViewModel) {
                    startDownloadById("download_mddl_constents_detail", contents)
                }
            }
        }
    }
}
