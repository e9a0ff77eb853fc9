/*
 * Starts in-order playback of the ringtone list's current music after turning the repeat user
 * property off, then logs the start with the 一括 label.
 */
package app.ui.callbacks

import jp.zenraren.android.player.model.musicSourceName
import jp.zenraren.android.player.ui.fragment.RingtoneListFragment

class RingtoneListPlaybackAction(
    private val fragment: RingtoneListFragment,
    private val viewFragment: RingtoneListFragment
) : (Unit) -> Unit {
    override fun invoke(unit: Unit) {
        fragment.mainActivityViewModel.updateRepeatUserProperty(false)
        // Nothing is played or logged when the list is unset or empty.
        viewFragment.ringtoneListViewModel.musicList.value?.also {
            if (it.isNotEmpty()) {
                fragment.mainActivityViewModel.playFirst("", it)
                // The elvis fallback covers a null result from the first item's source-name
                // lookup.
                fragment.analyticsTracker.logStartMusic(fragment.screenName, "一括", it.firstOrNull()?.musicSourceName ?: "ローカル")
            }
        }
    }
}
