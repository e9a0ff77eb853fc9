/*
 * Ties collection of the guide's state to the fragment's view lifecycle. It builds a fresh
 * PakStartGuideStateCollector each time the view reaches STARTED.
 */
package app.ui.callbacks

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import jp.zenraren.android.player.ui.fragment.PakStartGuideFragment
import pakstartguide.GuideViewModel

class PakStartGuideSubscriber(
    private val fragment: PakStartGuideFragment,
    private val viewModel: GuideViewModel,
) {

    suspend fun subscribe() {
        // repeatOnLifecycle cancels the block when the view drops below STARTED and reruns it on
        // restart. subscribe suspends until the view lifecycle is destroyed.
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            val collector: PakStartGuideStateCollector =
                PakStartGuideStateCollector(
                    viewModel,
                    fragment,
                )
            collector.collect()
            return@repeatOnLifecycle
        }
    }
}
