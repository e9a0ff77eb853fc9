/*
 * A callback bound to a search fragment and a list position. It starts playback of the whole
 * current search result list from that position through the main player view model. When the
 * results are still null, nothing is played.
 */
package app.ui.callbacks

import jp.zenraren.android.player.model.LocalMusic
import jp.zenraren.android.player.model.Music
import jp.zenraren.android.player.ui.viewmodel.MainActivityForPlayerViewModel

internal class PlayMusicFromListAction(
    private val fragment: SearchRingtoneFragment,
    private val itemIndex: Int
) : (LocalMusic) -> Unit {
    override fun invoke(selectedMusic: LocalMusic) {
        val musicList: List<Music>? = fragment.searchRingtoneViewModel.results.value
        if (musicList != null) {
            val mainViewModel: MainActivityForPlayerViewModel = fragment.mainActivityViewModel
            mainViewModel.playPlaylist(
                "着うた一覧",
                musicList,
                itemIndex
            )
        }
    }
}
