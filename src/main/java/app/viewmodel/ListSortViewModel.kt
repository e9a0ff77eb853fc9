/*
 * Holds the current list sort field as Compose state, seeded once from listSortUseCase for the
 * screen type given through assisted injection.
 */
package app.viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import app.di3.InjectingApplication
import app.preferences.ListSortField
import app.domain.SortViewModel
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import jp.zenraren.android.player.model.ListScreenType

class ListSortViewModel @AssistedInject constructor(
    val context: InjectingApplication,
    val listSortUseCase: SortViewModel,
    @Assisted val listScreenType: ListScreenType,
) : ViewModel() {
    @AssistedFactory
    interface Factory {
        fun create(listScreenType: ListScreenType): ListSortViewModel
    }

    val sortState: MutableState<ListSortField>
    val sortStateData: MutableState<ListSortField>

    init {
        val session: ListSortField
        when (listScreenType) {
            ListScreenType.MUSIC -> {
                // Read once here; later changes to listSortUseCase.sortOrder do not reach
                // sortState.
                session = listSortUseCase.sortOrder.value
                sortState = mutableStateOf(session)
                // Both properties refer to one MutableState object, so a write through either is
                // seen through both.
                sortStateData = sortState
            }
        }
    }

    companion object
}
