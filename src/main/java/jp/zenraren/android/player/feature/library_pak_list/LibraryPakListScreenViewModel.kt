/*
 * Backs the pak library list: the init block mirrors PakUseCase's pak list into refreshStateFlow,
 * and the effect classes in this package emit one-shot NavigationEvents that reach collectors of
 * navigationEventFlow.
 */
package jp.zenraren.android.player.feature.library_pak_list

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.domain.PakUseCase
import jp.zenraren.android.player.model.LocalPakProduct
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class LibraryPakListScreenViewModel(
    private val pakUseCase: PakUseCase,
) : ViewModel() {

    sealed interface NavigationEvent {
        object NavigateBack : NavigationEvent
        object NavigateToSearch : NavigationEvent
        data class NavigateToPakAlbumList(
            val pakId: String,
            val pakProductName: String,
        ) : NavigationEvent
    }

    /**
     * Internal so the effects can emit; with no replay or buffer, emit waits until every current
     * subscriber takes the event, and one emitted while none subscribe is lost.
     */
    internal val navigationEvents = MutableSharedFlow<NavigationEvent>()
    val navigationEventFlow: SharedFlow<NavigationEvent> = navigationEvents

    /**
     * Starts empty, so collectors see an empty list until the first pak list arrives.
     */
    private val refreshState = MutableStateFlow(emptyList<LocalPakProduct>())
    val refreshStateFlow: StateFlow<List<LocalPakProduct>> = refreshState

    init {
        // This runs once per ViewModel instance and is cancelled with viewModelScope; each list of
        // downloaded paks replaces the state.
        viewModelScope.launch {
            @Suppress("UNCHECKED_CAST")
            (pakUseCase.observePakList() as Flow<List<LocalPakProduct>>).collect { refreshState.value = it }
        }
    }
}
