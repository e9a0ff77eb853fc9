/*
 * Starts playback from a search result. It opens the player activity, plays the whole result list
 * from a fixed index, and logs a video-start event with the tapped video's source.
 */
package app.ui.callbacks

import analytics.FirebaseEventLogger
import jp.zenraren.android.player.model.LocalVideo
import jp.zenraren.android.player.model.contentSource
import jp.zenraren.android.player.ui.activity.PlayerActivity

class SearchVideoPlayLambda(
    private val searchFragment: SearchVideoFragment,
    private val index: Int,
    private val fragment: SearchVideoFragment,
) : (LocalVideo) -> Unit {
    override fun invoke(searchVideo: LocalVideo) {
        // With no loaded result list the tap does nothing, not even the logging. The tapped video
        // only supplies the logged source: playback starts at index, so index 3 begins at the
        // fourth video.
        searchFragment.searchVideoViewModel.videos.value?.let {
            val playlist = it
            searchFragment.requireActivity().let { activity ->
                PlayerActivity.startVideo(activity, searchFragment.appReviewLauncher)
                searchFragment.mainActivityViewModel
                    .playPlaylist(
                        "動画一覧",
                        playlist,
                        index
                    )
            }
            FirebaseEventLogger.getInstance(fragment.requireContext())
                .logStartVideo("search_result_video", "曲指定", searchVideo.contentSource)
        }
    }
}
