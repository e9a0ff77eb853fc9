/*
 * Turns each permission-request event from the album detail view model's download delegate into a
 * permission check on the fragment. observe suspends while repeatOnLifecycle starts a new
 * collector each time the fragment's view lifecycle reaches STARTED. It cancels that collector
 * when the lifecycle drops below STARTED, so events are handled only while the view is started.
 */
package app.ui.callbacks

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import jp.zenraren.android.player.model.Event
import jp.zenraren.android.player.ui.fragment.PakAlbumDetailFragment
import kotlinx.coroutines.flow.FlowCollector
import pakalbumdetail.PakAlbumDetailViewModel

internal class AlbumDetailEventsObserver(
    private val viewModel: PakAlbumDetailViewModel,
    private val fragment: PakAlbumDetailFragment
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
        private val viewModel: PakAlbumDetailViewModel,
        private val fragment: PakAlbumDetailFragment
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
            private val fragment: PakAlbumDetailFragment
        ) : FlowCollector<Event<Unit>> {
            override suspend fun emit(value: Event<Unit>) {
                // The event's payload is never read or consumed here, so every emission runs the
                // permission check and dialog.
                fragment.checkPermissionAndShowDialog()
            }
        }
    }
}
