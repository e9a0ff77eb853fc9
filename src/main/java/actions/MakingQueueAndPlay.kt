package actions

import jp.zenraren.android.player.model.EditMyPlaylistItem
import jp.zenraren.android.player.ui.fragment.EditMyPlaylistFragment

/**
 * A row's event on EditMyPlaylistFragment: the value is the row's item, which is taken out of the
 * edited playlist. target must be an EditMyPlaylistFragment.
 */
class MakingQueueAndPlay(private val target: Any, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        (target as EditMyPlaylistFragment).editMyPlaylistViewModel.removeItem(value as EditMyPlaylistItem)
    }
}
