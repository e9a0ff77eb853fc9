/*
 * When a song is picked, plays the ringtone music list from the stored position and logs a
 * start-music event with the screen name and the picked song's source name.
 */
package app.ui.callbacks

import jp.zenraren.android.player.model.LocalMusic
import jp.zenraren.android.player.model.musicSourceName
import jp.zenraren.android.player.ui.fragment.RingtoneListFragment

class RingtoneListSelectLambda(private val fragment: RingtoneListFragment, val position: Int) :
    (LocalMusic) -> Unit {
    override fun invoke(selectedMusic: LocalMusic) {
        // A list not yet loaded means no playback and no log.
        fragment.ringtoneListViewModel.musicList.value?.let { playlist ->
            fragment.mainActivityViewModel.playPlaylist(
                "着うた一覧",
                playlist,
                position,
            )
            fragment.analyticsTracker.logStartMusic(
                fragment.screenName,
                "曲指定",
                selectedMusic.musicSourceName
            )
        }
    }
}
