/*
 * Collects the view model's dialog events into a new navigation collector, suspending until
 * collection ends or is cancelled.
 */
package app.ui.callbacks

import app.player.ui.ErrorDialogScreenViewModel
import jp.zenraren.android.player.ui.fragment.VideoListFragment

class VideoListRepeatBlock(
    private val fragment: VideoListFragment,
    private val viewModel: ErrorDialogScreenViewModel
) {
    suspend fun collectEvents() {
        viewModel.events.collect(
            VideoListNavigationCollector(fragment)
        )
    }
}
