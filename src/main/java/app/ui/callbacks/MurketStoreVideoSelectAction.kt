/*
 * Starts the player activity with the fragment's appReviewLauncher, then asks the player view
 * model to play only the chosen video, labelled with the store-top name, through
 * playWithCurrentShuffle.
 */
package app.ui.callbacks

import jp.zenraren.android.player.model.Video
import jp.zenraren.android.player.ui.activity.PlayerActivity
import jp.zenraren.android.player.ui.fragment.MurketStoreFragment

class MurketStoreVideoSelectAction(private val fragment: MurketStoreFragment) : (Video) -> Unit {
    override fun invoke(selectedVideo: Video) {
        val fragment = fragment
        PlayerActivity.startVideo(fragment.requireActivity(), fragment.appReviewLauncher)
        fragment.mainActivityForPlayerViewModel.playWithCurrentShuffle(
            "ストアトップ",
            listOf(selectedVideo),
            selectedVideo
        )
    }
}
