/*
 * Starts playback of the library's current list from a captured position and logs the start. The
 * music argument supplies only the download source for the log; the position picks the track.
 */
package app.ui.callbacks

import analytics.FirebaseEventLogger
import jp.zenraren.android.player.model.LocalMusic
import jp.zenraren.android.player.model.musicSourceName
import jp.zenraren.android.player.ui.fragment.LibraryFragment

/**
 * リストの曲再生のアクションを担当するラムダ。
 */
internal class LibraryRecentPlayAction(
    private val fragment: LibraryFragment,
    private val position: Int,
    private val contextFragment: LibraryFragment,
) : (LocalMusic) -> Unit {

    override fun invoke(music: LocalMusic) {
        // When listData has no value, nothing is played and nothing is logged.
        val list = fragment.libraryViewModel.listData.value ?: return
        fragment.mainActivityForPlayerViewModel.playPlaylist(
            "最近再生された楽曲",
            list,
            position
        )
        FirebaseEventLogger.getInstance(contextFragment.requireContext()).logStartMusic(
            screenClass = "library",
            playbackType = "曲指定",
            downloadSource = music.musicSourceName,
        )
    }
}
