/*
 * Starts album playback from a chosen video: it opens the player screen, then hands the whole list
 * and the chosen video to the shared view model, which plays them under the current shuffle
 * setting.
 */
package app.ui.callbacks

import jp.zenraren.android.player.model.Video
import jp.zenraren.android.player.ui.activity.PlayerActivity
import jp.zenraren.android.player.ui.fragment.ZenraRenAlbumDetailFragment

class AlbumDetailDownloadLambda(private val fragment: ZenraRenAlbumDetailFragment) :
    (Pair<Video, List<Video>>) -> Unit {
    override fun invoke(selectedVideoToVideoList: Pair<Video, List<Video>>) {
        val videoList = selectedVideoToVideoList.second
        // An empty list opens no player screen and starts nothing.
        if (videoList.isNotEmpty()) {
            val context = fragment.requireActivity()
            PlayerActivity.start(
                context,
                fragment.reviewLauncher,
                "video",
                true
            )
            fragment.mainActivityViewModel.playWithCurrentShuffle(
                fragment.getString(jp.zenraren.android.player.R.string.download_album_detail),
                videoList,
                selectedVideoToVideoList.first
            )
        }
    }
}
