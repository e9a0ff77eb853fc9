/*
 * Holds one-shot UI events and the album-list screen state for a single product id. On creation it
 * collects the use case's combined flow for that id in the view model scope. Each Error result
 * becomes an Error state with the exception message, and each Success pair becomes a Success state
 * holding the album list and the product.
 */
package library.pakalbum.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.domain.PakUseCase
import jp.zenraren.android.player.model.LocalAlbum
import jp.zenraren.android.player.model.LocalPakAlbumImpl
import jp.zenraren.android.player.model.LocalPakProduct
import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class LibraryPakAlbumListViewModel(
    private val pakUseCase: PakUseCase,
    private val productId: Long
) : ViewModel() {

    companion object

    interface Factory {
        fun create(productId: Long): LibraryPakAlbumListViewModel
    }

    sealed interface Event2 {
        object SearchClicked : Event2
        object BackClicked : Event2
        class AlbumClicked(val album: LocalAlbum) : Event2
    }

    /**
     * With no replay or buffer, an emit while nothing collects is dropped; with collectors present
     * it suspends until each one has taken the event.
     */
    internal val eventChannel = MutableSharedFlow<Event2>()
    val eventFlow = eventChannel

    sealed interface UiState {
        object Loading : UiState
        data class Success(
            val albumList: List<LocalPakAlbumImpl>,
            val pakProduct: LocalPakProduct
        ) : UiState

        data class Error(val message: String) : UiState
    }

    /**
     * Stays Loading until the first result arrives from the flow.
     */
    private val mutableState = MutableStateFlow<UiState>(UiState.Loading)
    val uiState = mutableState

    init {
        // Collection runs until viewModelScope is cancelled when the view model is cleared.
        viewModelScope.launch {
            pakUseCase.combineRightsFlows(productId).collect { value ->
                @Suppress("UNCHECKED_CAST")
                when (val result = value as Result<Pair<List<LocalPakAlbumImpl>, LocalPakProduct>>) {
                    is Result.Error -> {
                        mutableState.value = UiState.Error("Failed to fetch albums: ${result.exception.message}")
                    }
                    is Result.Success -> {
                        mutableState.value = UiState.Success(result.value.first, result.value.second)
                    }
                }

            }

        }
    }

}
