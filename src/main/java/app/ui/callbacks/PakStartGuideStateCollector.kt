/*
 * Hands each event of the GuideViewModel to a PakStartGuideEventHandler for the fragment; collect
 * suspends while the events flow is collected.
 */
package app.ui.callbacks

import jp.zenraren.android.player.ui.fragment.PakStartGuideFragment
import pakstartguide.GuideViewModel

class PakStartGuideStateCollector(
    private val viewModel: GuideViewModel,
    private val fragment: PakStartGuideFragment,
) {
    suspend fun collect() {
        viewModel.events.collect(PakStartGuideEventHandler(fragment))
    }
}
