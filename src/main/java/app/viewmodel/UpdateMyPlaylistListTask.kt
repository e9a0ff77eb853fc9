/*
 * Writes the on-screen playlist order back as descending order numbers and reports whether every
 * update succeeded.
 */
package app.viewmodel

import jp.zenraren.android.player.model.Event
import jp.zenraren.android.player.ui.viewmodel.EditMyPlaylistListViewModel
import kotlin.jvm.internal.Ref

class UpdateMyPlaylistListTask(private val viewModel: EditMyPlaylistListViewModel, private val flagRef: Ref.BooleanRef, private val limit: Int?) {

    suspend fun run() {

        viewModel.playlistItems.value?.let {

            // limit must be non-null whenever there are items. Example: limit 5 with three items
            // writes 5, 4, 3. The non-short-circuit and means every item is still updated after a
            // failure.
            it.forEachIndexed { index, playlistItem ->
                flagRef.element = flagRef.element and viewModel.myPlaylistUseCase.updateItemOrder(limit!! - index, playlistItem.playlistId)
            }
        }

        // With no item list, no update runs and the event carries the incoming value of flagRef.
        viewModel.resultEvent.value = Event(flagRef.element)
    }
}
