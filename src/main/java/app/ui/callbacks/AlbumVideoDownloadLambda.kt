package app.ui.callbacks

import jp.zenraren.android.player.R
import jp.zenraren.android.player.model.Video
import jp.zenraren.android.player.ui.activity.PlayerActivity
import jp.zenraren.android.player.ui.fragment.RecochokuAlbumDetailFragment

/**
 * Starts PlayerActivity for the selected video and plays it from the
 * album detail screen via the main activity's view model.
 */
class AlbumVideoDownloadLambda(
    private val fragment: RecochokuAlbumDetailFragment
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        val video = p1 as Video

        // Launch PlayerActivity
        PlayerActivity.startVideo(fragment.requireActivity(), fragment.appReviewLauncher)

        // Play
        val mainActivityViewModel =
            fragment.mainActivityViewModel
        // The activity is started before playback is requested. The video is both the one-item
        // queue and its starting item, labelled with the album detail string.
        mainActivityViewModel.playWithCurrentShuffle(
            fragment.getString(R.string.download_album_detail),
            listOf(video),
            video
        )
    }
}
