package screen

import jp.zenraren.android.player.model.Video
import jp.zenraren.android.player.ui.activity.PlayerActivity
import jp.zenraren.android.player.ui.fragment.RecochokuFragment

/**
 * A downloaded video row was tapped: opens the player and plays only that video.
 */
class VideoEventLambda(private val fragment: RecochokuFragment) : (Video) -> Unit {
    override fun invoke(video: Video) {
        PlayerActivity.startVideo(fragment.requireActivity(), fragment.appReviewLauncher)
        fragment.mainActivityForPlayerViewModel.playWithCurrentShuffle(
            // RCommon.string.download_top_recochoku
            fragment.getString(2131951893),
            listOf(video),
            video
        )
    }
}
