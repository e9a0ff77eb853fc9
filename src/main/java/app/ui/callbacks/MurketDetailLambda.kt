/*
 * Callback chosen by kind. Kind 0 shows the album detail fragment's storage-permission dialog and
 * ignores its argument. Any other kind starts a download of the argument, cast to Contents, on the
 * rights music view model. A target of the wrong type throws ClassCastException.
 */
package app.ui.callbacks

import app.download.ItemCloudRightsMusicViewModel
import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.ui.fragment.MurketAlbumDetailFragment

class MurketDetailLambda(
    private val target: Any,
    private val kind: Int
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                MurketAlbumDetailFragment.showStoragePermissionDialog(target as MurketAlbumDetailFragment)
            }
            else -> {
                (target as ItemCloudRightsMusicViewModel).startDownloadById(
                    "download_zenraren_constents_detail",
                    p1 as Contents
                )
            }
        }
    }
}
