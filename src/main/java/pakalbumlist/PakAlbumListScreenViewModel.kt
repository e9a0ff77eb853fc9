/*
 * Loads one PAK product's album list and passes NFC results to the screen as one-shot events. Both
 * jobs start in init on viewModelScope. One job fetches the list and either turns Loading into
 * Content or passes the error to the exception handler. The other collects NFC outcomes and maps
 * them to UiEvents. Album clicks become download events that carry the injected product, and the
 * companion builds a provider factory so the assisted product reaches the constructor.
 */
package pakalbumlist

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import app.domain.PakUseCase
import jp.zenraren.android.player.dialog.ExceptionHandler
import jp.zenraren.android.player.model.PakProduct
import jp.zenraren.android.player.model.PakRightsAlbumImpl
import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import app.nfc.NfcHelperImpl
import app.nfc.NfcHelperImpl.NfcErrorType
import app.nfc.NfcHelperImpl.NfcResult

class PakAlbumListScreenViewModel @AssistedInject constructor(
    private val pakUseCase: PakUseCase,
    private val apiErrorHandler: ExceptionHandler,
    val nfcManager: NfcHelperImpl,
    @Assisted private val product: PakProduct
) : ViewModel() {

    @AssistedFactory
    interface Factory {
        fun create(product: PakProduct): PakAlbumListScreenViewModel
    }

    /**
     * With no replay, events emitted while nothing is collecting are dropped rather than kept.
     */
    private val mutableEvents = MutableSharedFlow<UiEvent>()
    val events = mutableEvents

    private val mutableUiState = MutableStateFlow<AlbumListState>(AlbumListState.Loading)
    val uiState = mutableUiState

    private val mutableIsLoading = MutableStateFlow(false)
    val isLoading = mutableIsLoading

    init {
        viewModelScope.launch {
            mutableIsLoading.value = true
            // The count is sent as its decimal string; on Error, uiState stays Loading and only
            // the handler reacts.
            when (val result = pakUseCase.fetchAlbumList(product.count.toString(), product)) {
                // The list's manage type is the position handed on with a clicked album.
                is Result.Success -> mutableUiState.value = AlbumListState.Content(
                    result.value.manageType,
                    result.value.pakName,
                    result.value.albumList.filterIsInstanceTo(ArrayList<PakRightsAlbumImpl>()),
                )
                is Result.Error -> apiErrorHandler.handleException(result.exception)
            }
            // Reached after either branch, so the loading flag clears even when the fetch returned
            // an Error.
            mutableIsLoading.value = false
        }

        viewModelScope.launch {
            // Collects for the ViewModel's lifetime; results that are neither a success nor an
            // error are ignored.
            nfcManager.nfcResults.collect { event ->
                if (event is NfcResult.NfcResultSuccess) {
                    mutableEvents.emit(UiEvent.OpenDownloadUrl(event.ndefData, event.uid))
                } else if (event is NfcResult.NfcResultError) {
                    when (event.errorType) {
                        NfcErrorType.API_ERROR, NfcErrorType.SERVER_ERROR -> {
                            // API and server errors are shown only while the session repository's
                            // flag reads false, and markDone runs before the emit; every other
                            // error type is shown each time it arrives.
                            if (!pakUseCase.sessionStateRepository.flow.value) {
                                pakUseCase.sessionStateRepository.markDone()
                                mutableEvents.emit(UiEvent.ShowNfcError(event.errorType))
                            }
                        }
                        else -> mutableEvents.emit(UiEvent.ShowNfcError(event.errorType))
                    }
                }
            }
        }
    }

    /** An album row's click: opens that album of this PAK. */
    fun onAlbumClick(position: Int, albumId: Long, pakId: Long, productType: String) {
        viewModelScope.launch {
            // The click position travels in the manageType slot, and pakId is narrowed to Int.
            mutableEvents.emit(UiEvent.OpenPakDownload(pakId.toInt(), albumId, position.toLong(), productType, product))
        }
    }

    companion object {
        fun factory(
            assistedFactory: Factory,
            product: PakProduct
        ): ViewModelProvider.Factory {
            return object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    // modelClass is not checked; the cast hands back this ViewModel whatever type
                    // was requested.
                    return assistedFactory.create(product) as T
                }
            }
        }
    }
}
