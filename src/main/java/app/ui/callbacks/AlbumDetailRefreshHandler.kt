package app.ui.callbacks

import androidx.fragment.app.Fragment
import jp.zenraren.android.player.ui.fragment.MurketAlbumDetailFragment
import jp.zenraren.android.player.ui.fragment.ZenraRenAlbumDetailFragment

/**
 * Event callback of the album detail screens: 0 handles [MurketAlbumDetailFragment],
 * any other [kind] handles [ZenraRenAlbumDetailFragment].
 */
class AlbumDetailRefreshHandler(
    private val fragment: Fragment,
    private val kind: Int
) : (Unit) -> Unit {
    override fun invoke(value: Unit) {
        // fragment must match kind: 0 needs MurketAlbumDetailFragment, any other value
        // ZenraRenAlbumDetailFragment, or the cast throws ClassCastException.
        when (kind) {
            0 -> MurketAlbumDetailFragment.showStoragePermissionDialog(fragment as MurketAlbumDetailFragment)
            else -> (fragment as ZenraRenAlbumDetailFragment).showStoragePermissionDialog()
        }
    }
}
