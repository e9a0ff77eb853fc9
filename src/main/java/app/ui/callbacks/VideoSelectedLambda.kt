/*
 * Callback for a video list item that starts the player and plays the whole current video list
 * from a fixed index.
 */
package app.ui.callbacks

import jp.zenraren.android.player.model.LocalVideo
import jp.zenraren.android.player.model.contentSource
import jp.zenraren.android.player.ui.activity.PlayerActivity
import jp.zenraren.android.player.ui.fragment.VideoListFragment

/**
 * 動画一覧のアイテム選択時に、プレイヤーを起動して ViewModel の動画リストを [index] から再生する。
 * 選択された [LocalVideo] の情報は [VideoListFragment.contextHelper] に渡す。
 */
class VideoSelectedLambda(
    private val fragment: VideoListFragment,
    private val index: Int,
) : Function1<LocalVideo, Unit> {
    override fun invoke(video: LocalVideo): Unit {
        val value = fragment.videoListViewModel.videoList.value
        // If the view model's list is still null, the tap does nothing at all, including logging.
        if (value != null) {
            val requireActivity = fragment.requireActivity()
            PlayerActivity.startVideo(requireActivity, fragment.activityResultLauncher)
            fragment.mainViewModel.playPlaylist(
                "ビデオ一覧",
                value,
                index,
            )
            // The log uses the tapped video's content source, not the entry at index.
            fragment.contextHelper.logStartVideo(
                fragment.screenName,
                "曲指定",
                video.contentSource,
            )
        }
    }
}
