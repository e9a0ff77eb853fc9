/*
 * Starts shuffled playback of the ringtone list's current music after turning the repeat user
 * property on, then logs the start with the シャッフル label.
 */
package app.ui.callbacks

import jp.zenraren.android.player.model.musicSourceName
import jp.zenraren.android.player.ui.fragment.RingtoneListFragment

class ShuffleRingtoneAction(
    private val fragment: RingtoneListFragment,
    private val viewFragment: RingtoneListFragment,
) : (Unit) -> Unit {
    override fun invoke(unit: Unit) {
        fragment.mainActivityViewModel.updateRepeatUserProperty(true)
        // Playback and logging go through fragment, while the music list is read from
        // viewFragment; a null or empty list skips both.
        viewFragment.ringtoneListViewModel.musicList.value?.also {
            if (it.isNotEmpty()) {
                fragment.mainActivityViewModel.playRandomContents("", false, it)
                fragment.analyticsTracker.logStartMusic(fragment.screenName, "シャッフル", it.firstOrNull()?.musicSourceName ?: "ローカル")
            }
        }
    }
}
