/*
 * Keeps a local checked state in step with a filter chip and then reports that chip's filter
 * upward.
 */
package ui.compose

import androidx.compose.runtime.MutableState
import jp.zenraren.android.player.ui.viewmodel.ContentsFilterStates.ContentsFilterState

class FilterCheckedChangeHandler(
    private val checkedState: MutableState<Boolean>,
    private val onValueChange: (ContentsFilterState) -> Unit,
    private val filter: ContentsFilterState
) : (Boolean) -> Unit {
    /**
     * The checked flag is written before the callback runs, so the chip's state holds the new
     * value by the time `onValueChange` sees the filter.
     */
    override fun invoke(value: Boolean) {
        checkedState.value = value
        // The callback gets the `filter` captured at construction, not the incoming boolean.
        onValueChange(filter)
    }
}
