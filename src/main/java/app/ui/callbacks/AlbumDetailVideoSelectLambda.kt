/*
 * Handles a video tap on the album detail screen by opening the player activity first and then
 * asking the shared player view model to play a one-item queue holding just that video.
 */
package app.ui.callbacks

import jp.zenraren.android.player.model.Video
import jp.zenraren.android.player.ui.activity.PlayerActivity
import jp.zenraren.android.player.ui.fragment.MurketAlbumDetailFragment
import jp.zenraren.android.player.ui.viewmodel.MainActivityForPlayerViewModel

class AlbumDetailVideoSelectLambda(fragment: MurketAlbumDetailFragment): (Video) -> Unit {
    private val fragment = fragment
    override fun invoke(selectedVideo: Video) {
        val owner = fragment.requireActivity()
        // The selected video is both the whole list and the starting item, so playback stops after
        // it unless the view model adds more.
        PlayerActivity.startVideo(owner, fragment.appReviewLauncher)
        (fragment.mainActivityViewModel as MainActivityForPlayerViewModel).playWithCurrentShuffle(
            // download_album_detail
            fragment.getString(2131951855),
            listOf(selectedVideo),
            selectedVideo
        )
    }
}
