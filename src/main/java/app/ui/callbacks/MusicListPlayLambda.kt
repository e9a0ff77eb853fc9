/*
 * Plays the whole music list from the position fixed at construction, not from the tapped track's
 * place in it, and uses the tapped track only to log its source. With no list loaded, it does
 * nothing.
 */
package app.ui.callbacks

import jp.zenraren.android.player.model.LocalMusic
import jp.zenraren.android.player.model.musicSourceName
import jp.zenraren.android.player.ui.fragment.MusicListFragment

class MusicListPlayLambda(
    private val fragment: MusicListFragment,
    private val position: Int
) : (LocalMusic) -> Unit {
    override fun invoke(music: LocalMusic) {
        val musicList = fragment.musicListViewModel.music.value
        musicList?.let {
            fragment.mainActivityViewModel.playPlaylist(
                "楽曲一覧",
                it,
                position
            )
            fragment.analyticsTracker.logStartMusic(fragment.screenName, "曲指定", music.musicSourceName)
        }
    }
}
