/*
 * Plays the music list's current songs from the start under an empty playlist name and logs the
 * start against the fragment's screenName. A null or empty list plays and logs nothing, but the
 * repeat property is cleared in every case.
 */
package app.ui.callbacks

import jp.zenraren.android.player.model.musicSourceName
import jp.zenraren.android.player.ui.fragment.MusicListFragment
import jp.zenraren.android.player.ui.viewmodel.MainActivityForPlayerViewModel

/**
 * 楽曲一覧の全曲を先頭から一括再生し、再生開始イベントを記録する。
 */
internal class MusicListPlayAllHandler(
    private val fragment: MusicListFragment,
    private val musicFragment: MusicListFragment,
) : (Unit) -> Unit {
    override fun invoke(p1: Unit) {
        fragment.mainActivityViewModel
            .updateRepeatUserProperty(false)
        musicFragment.musicListViewModel.music.value?.let {
            if (it.isNotEmpty()) {
                fragment.mainActivityViewModel.playFirst("", it)
                // The first element may be null, and then the logged source falls back to ローカル.
                fragment.analyticsTracker.logStartMusic(fragment.screenName, "一括", it.first()?.musicSourceName ?: "ローカル")
            }
        }
    }
}
