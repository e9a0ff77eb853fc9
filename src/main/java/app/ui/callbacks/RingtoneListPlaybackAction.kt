package app.ui.callbacks

import jp.zenraren.android.player.model.musicSourceName
import jp.zenraren.android.player.ui.fragment.RingtoneListFragment

class RingtoneListPlaybackAction(
    private val fragment: RingtoneListFragment,
    private val viewFragment: RingtoneListFragment
) : (Unit) -> Unit {
    override fun invoke(unit: Unit) {
        // The repeat property is updated even when the list is null or empty and nothing plays.
        fragment.mainActivityViewModel.value.updateRepeatUserProperty(false)
        viewFragment.ringtoneViewModel.musicListLive.value?.also {
            if (it.isNotEmpty()) {
                fragment.mainActivityViewModel.value.playFirst(queueListId = "", contents = it)
                // Logged only after playback starts; the source falls back to a fixed label when
                // the first item has none.
                fragment.analyticsTracker.value.logStartMusic(
                    playScreen = fragment.screenName.value,
                    playType = "一括",
                    playContentsSource = it.firstOrNull()?.musicSourceName ?: "ローカル"
                )
            }
        }
    }
}
