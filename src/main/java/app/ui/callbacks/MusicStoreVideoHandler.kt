package app.ui.callbacks

import jp.zenraren.android.player.R as RCommon
import jp.zenraren.android.player.model.LocalVideo
import jp.zenraren.android.player.ui.activity.PlayerActivity
import jp.zenraren.android.player.ui.fragment.MusicStoreFragment

/**
 * Plays the selected video from the music store: opens the player and hands the video
 * to the main activity's player view model.
 */
class MusicStoreVideoHandler(
    private val fragment: MusicStoreFragment
) : (LocalVideo) -> Unit {
    override fun invoke(video: LocalVideo) {
        val ctx = fragment.requireActivity()
        // The player screen is started first. The view model is read from the activity-level lazy,
        // so it outlives this fragment.
        PlayerActivity.startVideo(ctx, fragment.appReviewLauncher)
        val mainVm = fragment.mainActivityViewModel
        // The queue holds only the selected video, which is also the one that starts.
        mainVm.playWithCurrentShuffle(
            fragment.getString(RCommon.string.download_top_music_store),
            listOf(video),
            video
        )
    }
}
