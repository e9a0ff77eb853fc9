/*
 * Shuffle-plays the video list held by the source fragment's view model. The repeat property is
 * always set. When the list is non-empty, it opens PlayerActivity, starts random playback with
 * false as the flag, and logs the first video's content source, or a fallback label.
 */
package app.ui.callbacks

import jp.zenraren.android.player.model.LocalVideo
import jp.zenraren.android.player.model.Video
import jp.zenraren.android.player.model.contentSource
import jp.zenraren.android.player.ui.activity.PlayerActivity
import jp.zenraren.android.player.ui.fragment.VideoListFragment

class VideoListPlayAction(
    private val listFragment: VideoListFragment,
    private val sourceFragment: VideoListFragment
) : (Unit) -> Unit {
    override fun invoke(p1: Unit) {
        val fragment = listFragment
        fragment.mainViewModel.updateRepeatUserProperty(true)
        // A null LiveData value is treated like an empty list: nothing is started or logged.
        val videos: List<Video>? = sourceFragment.videoListViewModel.videoList.value
        if (!videos.isNullOrEmpty()) {
            val activity = fragment.requireActivity()
            PlayerActivity.startVideo(activity, fragment.activityResultLauncher)
            fragment.mainViewModel.playRandomContents("", false, videos)
            val helper = fragment.contextHelper
            val screenName = fragment.screenName
            val first = videos.first() as? LocalVideo
            val source = first?.contentSource ?: "アルカルト"
            helper.logStartVideo(screenName, "シャッフル", source)
        }
    }
}
