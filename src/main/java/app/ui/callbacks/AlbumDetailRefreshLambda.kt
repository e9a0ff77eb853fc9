/*
 * Answers a refresh request from the album detail screen by showing the storage permission dialog.
 */
package app.ui.callbacks

import jp.zenraren.android.player.ui.fragment.ZenraRenAlbumDetailFragment

class AlbumDetailRefreshLambda(private val fragment: ZenraRenAlbumDetailFragment) :
    (Unit) -> Unit {
    override fun invoke(it: Unit) {
        fragment.showStoragePermissionDialog()
    }
}
