/*
 * Shuffles all items of the loaded local album and logs a start event. It passes true to
 * updateRepeatUserProperty and hands the flattened list to playRandomContents with false as its
 * second argument. Album data comes from albumFragment, and everything else goes through fragment.
 * If the first item is a video, the video player activity is started before playback is requested.
 */
package app.ui.callbacks

import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.LocalMusic
import jp.zenraren.android.player.model.LocalVideo
import jp.zenraren.android.player.model.musicSourceName
import jp.zenraren.android.player.model.contentSource
import jp.zenraren.android.player.ui.activity.PlayerActivity
import jp.zenraren.android.player.ui.fragment.LocalAlbumDetailFragment
import jp.zenraren.android.player.ui.viewmodel.MainActivityForPlayerViewModel

/**
 * ローカルアルバムの全コンテンツをシャッフル再生し、再生開始イベントを記録する。
 */
internal class LocalAlbumShuffleHandler(
    private val fragment: LocalAlbumDetailFragment,
    private val albumFragment: LocalAlbumDetailFragment,
) : (Unit) -> Unit {

    override fun invoke(p1: Unit) {
        // The repeat property is set before the album is checked, so it is updated even when the
        // method then returns without playing anything.
        fragment.mainActivityViewModel.updateRepeatUserProperty(true)
        val albumDetail = albumFragment.albumDetailViewModel.albumDetail.value ?: return
        val contentsList = ArrayList<Contents>().apply {
            albumDetail.sections.forEach { section -> addAll(section.second) }
        }
        if (contentsList.isEmpty()) return
        // The type of the first item alone picks the player and the log call for the whole list.
        val isVideo = contentsList.first() is LocalVideo
        if (isVideo) {
            PlayerActivity.startVideo(
                fragment.requireActivity(),
                fragment.activityResultLauncher,
            )
        }
        (fragment.mainActivityViewModel as MainActivityForPlayerViewModel)
            .playRandomContents(albumDetail.album.albumName, false, contentsList)
        if (isVideo) {
            // Since isVideo already proves the first item is a LocalVideo, the safe cast succeeds
            // here, and アラカルト is used only if contentSource yields null.
            fragment.analyticsLogger.logStartVideo(
                "library_album_detail",
                "シャッフル",
                (contentsList.first() as? LocalVideo)?.contentSource ?: "アラカルト",
            )
        } else {
            // An item that is neither a video nor a LocalMusic fails the safe cast and is logged
            // with ローカル.
            fragment.analyticsLogger.logStartMusic(
                "library_album_detail",
                "シャッフル",
                (contentsList.first() as? LocalMusic)?.musicSourceName ?: "ローカル",
            )
        }
    }
}
