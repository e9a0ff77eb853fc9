/*
 * Starts video playback when an artist's video is picked. It opens PlayerActivity first, then
 * queues the first part of the current video page with the current shuffle, starting at the picked
 * video, and logs the start.
 */
package app.ui.callbacks

import analytics.FirebaseEventLogger
import jp.zenraren.android.player.R
import jp.zenraren.android.player.model.LocalVideo
import jp.zenraren.android.player.model.contentSource
import jp.zenraren.android.player.ui.activity.PlayerActivity
import jp.zenraren.android.player.ui.fragment.ArtistDetailFragment

class ArtistVideoSelectLambda(
    private val fragment: ArtistDetailFragment,
    private val outer: ArtistDetailFragment
) : (LocalVideo) -> Unit {
    override fun invoke(video: LocalVideo) {
        val videoList = fragment.localMediaViewModel.videoPageLive.value
        // If the video page has no value yet, nothing opens, plays or logs.
        videoList?.let {
            PlayerActivity.startVideo(
                fragment.requireActivity(),
                fragment.activityResultLauncher
            )
            fragment.mainActivityViewModel.playWithCurrentShuffle(
                "${fragment.artistName} ${fragment.getString(R.string.zenraren_tab_musics)}",
                it.first,
                video
            )
            // The event logger gets its context from outer, not from fragment.
            FirebaseEventLogger.getInstance(outer.requireContext()).logStartVideo(
                "library_artist_detail",
                "曲指定",
                video.contentSource
            )
        }
    }
}
