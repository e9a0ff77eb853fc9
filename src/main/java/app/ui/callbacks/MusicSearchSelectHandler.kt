/*
 * When search results are loaded, posts a pager event and plays the whole result list as the 楽曲一覧
 * playlist, starting at the pageIndex fixed at construction. If no results are loaded, nothing
 * happens.
 */
package app.ui.callbacks

import analytics.FirebaseEventLogger
import jp.zenraren.android.player.model.LocalMusic
import jp.zenraren.android.player.model.musicSourceName

/**
 * 検索結果で選択された曲の位置から楽曲一覧を再生し、再生開始イベントを記録する。
 */
internal class MusicSearchSelectHandler(
    private val searchFragment: SearchMusicFragment,
    private val pageIndex: Int,
    private val fragment: SearchMusicFragment,
) : (LocalMusic) -> Unit {

    override fun invoke(music: LocalMusic) {
        searchFragment.searchMusicViewModel.results.value?.let {
            searchFragment.searchPagerViewModel.postEvent()
            // The start position comes from pageIndex, not from the selected music, which is used
            // only for the logged source name.
            searchFragment.mainActivityViewModel.playPlaylist("楽曲一覧", it, pageIndex)
            FirebaseEventLogger.getInstance(fragment.requireContext()).logStartMusic("search_result_music", "曲指定", music.musicSourceName)
        }
    }
}
