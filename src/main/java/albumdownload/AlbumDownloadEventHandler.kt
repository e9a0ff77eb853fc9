package albumdownload

import jp.zenraren.android.player.ui.fragment.RecochokuAlbumDetailFragment

/**
 * A download refused for want of storage permission (the album's, kind 2, or a video row's
 * limit event): asks for the permission.
 */
class AlbumDownloadEventHandler(
    private val fragment: RecochokuAlbumDetailFragment,
    private val kind: Int
) : (Unit) -> Unit {
    override fun invoke(value: Unit) {
        fragment.showPermissionRequestDialog()
    }
}
