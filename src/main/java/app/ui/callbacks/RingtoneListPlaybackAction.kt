package app.ui.callbacks

import jp.zenraren.android.player.model.getMusicSourceName
import jp.zenraren.android.player.ui.fragment.RingtoneListFragment

class RingtoneListPlaybackAction(
    private val fragment: RingtoneListFragment,
    private val viewFragment: RingtoneListFragment
) : (Unit) -> Unit {
    override fun invoke(unit: Unit) {
        // The repeat property is updated even when the list is null or empty and nothing plays.
        fragment.mainActivityViewModel.updateRepeatUserProperty(false)
        viewFragment.ringtoneViewModel.musicListLive.value?.also {
            if (it.isNotEmpty()) {
                fragment.mainActivityViewModel.playFirst(queueListId = "", contents = it)
                // Logged only after playback starts; the source falls back to a fixed label when
                // the first item has none.
                fragment.analyticsTracker.logStartMusic(
                    playScreen = fragment.screenName,
                    playType = "一括",
                    playContentsSource = it.firstOrNull()?.getMusicSourceName() ?: "ローカル"
                )
            }
        }
    }
}
