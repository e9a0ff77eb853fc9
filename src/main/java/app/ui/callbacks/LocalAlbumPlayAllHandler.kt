/*
 * Plays every item of the loaded local album in order, then logs a start event. Album data is read
 * through albumFragment, while repeat state, playback and logging go through fragment. When the
 * first item is a video, the video player activity is started before playFirst is given the list.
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
 * ローカルアルバムの全コンテンツを先頭から一括再生し、再生開始イベントを記録する。
 */
internal class LocalAlbumPlayAllHandler(
    private val fragment: LocalAlbumDetailFragment,
    private val albumFragment: LocalAlbumDetailFragment,
) : (Unit) -> Unit {

    override fun invoke(p1: Unit) {
        // The repeat property is cleared first, so it changes even when the method returns early
        // because no album is loaded or the album is empty.
        fragment.mainActivityViewModel.updateRepeatUserProperty(false)
        val albumDetail = albumFragment.albumDetailViewModel.albumDetail.value ?: return
        // Flattens the sections in order by taking each section's second component: sections
        // holding [m1, m2] and [m3] give [m1, m2, m3].
        val contentsList = ArrayList<Contents>().apply {
            albumDetail.sections.forEach { section -> addAll(section.second) }
        }
        if (contentsList.isEmpty()) return
        // Only the first item decides the branch, so a mixed list that starts with music takes the
        // music path.
        val isVideo = contentsList.first() is LocalVideo
        if (isVideo) {
            PlayerActivity.startVideo(
                fragment.requireActivity(),
                fragment.activityResultLauncher,
            )
        }
        (fragment.mainActivityViewModel as MainActivityForPlayerViewModel)
            .playFirst(albumDetail.album.albumName, contentsList)
        if (isVideo) {
            fragment.analyticsLogger.logStartVideo(
                "library_album_detail",
                "一括",
                (contentsList.first() as? LocalVideo)?.contentSource ?: "アラカルト",
            )
        } else {
            // Not being a video does not make the first item a LocalMusic; any other Contents type
            // fails the safe cast and is logged as ローカル.
            fragment.analyticsLogger.logStartMusic(
                "library_album_detail",
                "一括",
                (contentsList.first() as? LocalMusic)?.musicSourceName ?: "ローカル",
            )
        }
    }
}
