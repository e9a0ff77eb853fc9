package app.ui.callbacks

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import jp.zenraren.android.player.model.Event
import jp.zenraren.android.player.ui.fragment.BrideTraFragment
import kotlinx.coroutines.flow.FlowCollector
import bridetra.BrideTraViewModel

internal class AlbumDetailEventsObserver(
    private val viewModel: BrideTraViewModel,
    private val fragment: BrideTraFragment
) {
    
    /**
     * viewLifecycleOwnerがSTARTEDの間、イベントを監視する
     */
    suspend fun observe() {
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            AlbumDetailEventsCollector(viewModel, fragment).collect()
        }
    }
    
    /**
     * Flowを監視するコレクター
     */
    private class AlbumDetailEventsCollector(
        private val viewModel: BrideTraViewModel,
        private val fragment: BrideTraFragment
    ) {
        suspend fun collect() {
            viewModel.downloadDelegate.permissionRequestEvent.collect(
                AlbumDetailEventEmitter(fragment)
            )
        }
        
        /**
         * イベントを受け取って処理する
         */
        private class AlbumDetailEventEmitter(
            private val fragment: BrideTraFragment
        ) : FlowCollector<Event<Unit>> {
            override suspend fun emit(value: Event<Unit>) {
                fragment.checkPermissionAndShowDialog()
            }
        }
    }
}
