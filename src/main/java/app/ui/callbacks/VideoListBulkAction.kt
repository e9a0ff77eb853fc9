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
        fragment.mainViewModel.value.updateRepeatUserProperty(false)
        // A null or empty list returns here, after the repeat property is already false, so no
        // player starts.
        val videos = listFragment.videoListViewModel.videos.value?.takeUnless { it.isEmpty() } ?: return
        PlayerActivity.startVideo(fragment.requireActivity(), fragment.activityResultLauncher)
        fragment.mainViewModel.value.playFirst("", videos)
        fragment.contextHelper.value.logStartVideo(
            fragment.screenName.value,
            "一括",
            (D4.C_2.U(videos) as? LocalVideo)
                ?.contentSource ?: "アラカルト"
        )
    }
}
