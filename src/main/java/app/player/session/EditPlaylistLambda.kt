package app.player.session

import jp.zenraren.android.player.ui.fragment.EditMyPlaylistFragment

/**
 * Handles an edited playlist's saved event on EditMyPlaylistFragment: the value is the saved
 * playlist's id, whose detail screen then opens. target must be an EditMyPlaylistFragment.
 */
class EditPlaylistLambda(private val target: Any, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val fragment = target as EditMyPlaylistFragment
        EditMyPlaylistFragment.navigateToMyPlaylist(fragment, (value as Number).toLong(), fragment.contentsType)
    }
}
