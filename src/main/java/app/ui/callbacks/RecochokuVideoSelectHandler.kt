/*
 * Plays a selected Recochoku video. It starts PlayerActivity with the fragment's
 * appReviewLauncher, then asks the shared player view model to play a one-video list starting at
 * that video, titled by the download_top_recochoku string.
 */
package app.ui.callbacks

import jp.zenraren.android.player.R
import jp.zenraren.android.player.model.Video
import jp.zenraren.android.player.ui.activity.PlayerActivity
import jp.zenraren.android.player.ui.fragment.RecochokuFragment
import jp.zenraren.android.player.ui.viewmodel.MainActivityForPlayerViewModel

class RecochokuVideoSelectHandler(val fragment: RecochokuFragment) : (Video) -> Unit {
    override fun invoke(video: Video) {
        val requireActivity = fragment.requireActivity()
        PlayerActivity.startVideo(requireActivity, fragment.appReviewLauncher)
        fragment.mainActivityForPlayerViewModel
            .playWithCurrentShuffle(fragment.getString(R.string.download_top_recochoku), listOf(video), video)
    }
}
