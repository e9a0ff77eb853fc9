/*
 * Plays a whole video list at once: clears repeat, starts the player activity, plays from the
 * first video and logs a bulk start.
 */
package app.ui.callbacks

import jp.zenraren.android.player.model.LocalVideo
import jp.zenraren.android.player.model.contentSource
import jp.zenraren.android.player.ui.activity.PlayerActivity
import jp.zenraren.android.player.ui.fragment.VideoListFragment

class VideoListBulkAction(
    private val fragment: VideoListFragment,
    private val listFragment: VideoListFragment
) : (Unit) -> Unit {
    override fun invoke(it: Unit) {
        val fragment = fragment
        fragment.mainViewModel.updateRepeatUserProperty(false)
        // A null or empty list returns here, after repeat has already been cleared.
        val videos = listFragment.videoListViewModel.videoList.value?.takeUnless { it.isEmpty() } ?: return
        PlayerActivity.startVideo(fragment.requireActivity(), fragment.activityResultLauncher)
        fragment.mainViewModel.playFirst("", videos)
        // Anything other than a LocalVideo is logged with the アラカルト source.
        fragment.contextHelper.logStartVideo(
            fragment.screenName,
            "一括",
            (videos.first() as? LocalVideo)
                ?.contentSource ?: "アラカルト"
        )
    }
}
