/*
 * Plays a selected video from MusicStoreAlbumDetailFragment by starting PlayerActivity and then
 * asking the main activity view model to play it.
 */
package app.ui.callbacks

import jp.zenraren.android.player.R
import jp.zenraren.android.player.model.Video
import jp.zenraren.android.player.ui.activity.PlayerActivity
import jp.zenraren.android.player.ui.fragment.MusicStoreAlbumDetailFragment

/**
 * 選択された動画を再生する。
 */
internal class MusicStoreVideoSelectHandler(
    private val fragment: MusicStoreAlbumDetailFragment,
) : (Video) -> Unit {

    override fun invoke(video: Video) {
        // The player activity is launched with the fragment's reviewLauncher before playback is
        // requested.
        PlayerActivity.startVideo(fragment.requireActivity(), fragment.reviewLauncher)
        // The queue holds only the chosen video, which is also the starting item, and is labelled
        // with the download_album_detail string.
        fragment.mainActivityViewModel.playWithCurrentShuffle(fragment.getString(R.string.download_album_detail), listOf(video), video)
    }

}
