/*
 * Exposes the list sort order as a MutableStateFlow, seeded once at construction from
 * PreferenceAccess.getSettings().
 */
package app.domain

import android.content.Context
import app.preferences.ListSortField
import app.repository.PreferenceAccess
import kotlinx.coroutines.flow.MutableStateFlow

class SortViewModel(
    private val context: Context,
    val listSortRepository: PreferenceAccess,
) {
    private val sortOrderState: MutableStateFlow<ListSortField> =
        MutableStateFlow(listSortRepository.getSettings())

    /**
     * Same instance as sortOrderState, so every reader and writer shares one state.
     */
    val sortOrder: MutableStateFlow<ListSortField> = sortOrderState
}
