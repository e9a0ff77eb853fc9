package app.ui.callbacks

import jp.zenraren.android.player.ui.fragment.IxveLioFragment
import ixvelio.GuideViewModel

class IxveLioStateCollector(
    private val viewModel: GuideViewModel,
    private val fragment: IxveLioFragment,
) {
    suspend fun collect() {
        // Suspends until the events flow completes or the collecting coroutine is cancelled.
        viewModel.events.collect(IxveLioEventHandler(fragment))
    }
}
