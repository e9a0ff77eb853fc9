/*
 * Handles a tap on one track in the artist detail screen by playing the artist's list with the
 * current shuffle setting and logging a start-music analytics event. Ringtone tracks take their
 * list from the selection LiveData, and other tracks take it from the paged LiveData. When the
 * chosen LiveData holds no value, nothing is played or logged.
 */
package app.ui.callbacks

import analytics.FirebaseEventLogger
import jp.zenraren.android.player.R
import jp.zenraren.android.player.model.LocalMusic
import jp.zenraren.android.player.model.musicSourceName
import jp.zenraren.android.player.ui.fragment.ArtistDetailFragment
import jp.zenraren.android.player.ui.viewmodel.MainActivityForPlayerViewModel

internal class ArtistDetailMusicHandler(
    private val fragment: ArtistDetailFragment,
    private val contextFragment: ArtistDetailFragment
) : Function1<LocalMusic, Unit> {
    
    override fun invoke(music: LocalMusic) {
        val musicList = if (music.isRingtone) {
            fragment.localMediaViewModel.musicSelectionLive.value
        } else {
            fragment.localMediaViewModel.musicPageLive.value
        }
        if (musicList != null) {
            // The list title is the artist name, a space, then the localized music label.
            val listTitle = "${fragment.artistName} ${fragment.getString(R.string.label_music)}"
            fragment.mainActivityViewModel.playWithCurrentShuffle(
                listTitle,
                musicList.first, // List<Contents>のみを抽出
                music
            )
            val firebaseEventLogger = FirebaseEventLogger.getInstance(contextFragment.requireContext())
            firebaseEventLogger.logStartMusic("library_artist_detail", "曲指定", music.musicSourceName)
        }
    }
}
