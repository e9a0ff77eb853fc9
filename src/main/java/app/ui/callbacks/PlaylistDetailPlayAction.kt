/*
 * Shuffle-plays every item of the current playlist and logs the start. The last item alone decides
 * whether the player activity is opened and whether a video start or a music start is logged.
 */
package app.ui.callbacks

import jp.zenraren.android.player.model.LocalMusic
import jp.zenraren.android.player.model.LocalVideo
import jp.zenraren.android.player.model.contentSource
import jp.zenraren.android.player.model.musicSourceName
import jp.zenraren.android.player.ui.activity.PlayerActivity
import jp.zenraren.android.player.ui.fragment.MyPlaylistDetailFragment

/**
 * マイプレイリストの全コンテンツをシャッフル再生するアクション。
 */
internal class PlaylistDetailPlayAction(
    private val fragment: MyPlaylistDetailFragment,
) : (Unit) -> Unit {

    override fun invoke(p1: Unit) {
        val fragment = fragment
        // This runs before the null and empty checks, so the repeat property is updated even when
        // nothing is then played.
        fragment.mainActivityViewModel.updateRepeatUserProperty(true)
        val detail = fragment.myPlaylistDetailViewModel.detail.value ?: return
        val contentsList = detail.myPlaylistItemList.map { it.contents }
        if (contentsList.isEmpty()) {
            return
        }
        val lastOne = contentsList.last()
        // If the playlist is [LocalMusic, LocalVideo], the last item is a video. The player
        // activity is then started before playback is requested, and a video start is logged.
        if (lastOne is LocalVideo) {
            PlayerActivity.startVideo(fragment.requireActivity(), fragment.playerActivityLauncher)
        }
        fragment.mainActivityViewModel.playRandomContents(
            detail.myPlaylist.myPlaylistName,
            true,
            contentsList
        )
        if (lastOne is LocalVideo) {
            fragment.analyticsTracker.logStartVideo(
                screenClass = fragment.screenName,
                playbackType = "シャッフル",
                downloadSource = lastOne.contentSource,
            )
        } else {
            fragment.analyticsTracker.logStartMusic(
                screenClass = fragment.screenName,
                playbackType = "シャッフル",
                downloadSource = (lastOne as? LocalMusic)?.musicSourceName ?: "ローカル",
            )
        }
    }
}
