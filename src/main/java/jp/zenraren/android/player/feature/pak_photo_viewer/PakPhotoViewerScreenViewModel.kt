package jp.zenraren.android.player.feature.pak_photo_viewer

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.domain.PakUseCase
import jp.zenraren.android.player.model.LocalPakImageImpl
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.reco.model.RecoImage

class PakPhotoViewerScreenViewModel(
    private val pakUseCase: PakUseCase,
    private val dialogViewModel: jp.zenraren.android.player.dialog.DialogViewModelImpl,
) : ViewModel() {
    /**
     * Kotlin runs init blocks and initializers in declaration order, so this runs before the flows
     * below exist.
     */
    init {
        dialogViewModel.fetchDialogManager(this)
    }

    private val pageItemsState = MutableStateFlow<List<RecoImage>>(emptyList())
    val pageItemsFlow: StateFlow<List<RecoImage>> = pageItemsState

    private val playCountedState = MutableStateFlow(false)
    val playCountedFlow: StateFlow<Boolean> = playCountedState

    internal val uiState = MutableStateFlow(UiState())
    val uiStateFlow: StateFlow<UiState> = uiState.asStateFlow()

    internal val events = MutableSharedFlow<PakPhotoViewerEvent>()
    val eventFlow: SharedFlow<PakPhotoViewerEvent> = events.asSharedFlow()

    private var pageImages: List<LocalPakImageImpl> = emptyList()
    /**
     * This set holds pakIds, not per-image ids.
     */
    private val countedImageIds = mutableSetOf<String>()

    data class UiState(
        val currentPageIndex: Int = 0,
        val isSaving: Boolean = false,
        val showSaveSuccessAnimation: Boolean = false,
    )

    sealed interface PakPhotoViewerEvent {
        data class SendPlayCountedForPage(val index: Int) : PakPhotoViewerEvent
        object SavingStarted : PakPhotoViewerEvent
        data class LaunchSavePicker(
            val fileName: String,
            val mimeType: String?,
            val sourceContentUri: String,
            val pakId: String,
        ) : PakPhotoViewerEvent
        data class SaveFailed(val message: String) : PakPhotoViewerEvent
    }

    fun refreshPlayCounted() {
        val currentPageIndex = uiState.value.currentPageIndex
        // A negative or too-large index makes playCounted false, and && then skips the pageImages
        // lookup.
        val isValidPageIndex = currentPageIndex >= 0 && currentPageIndex < pageItemsState.value.size

        // Counted pages drop their image
        val newItems = pageItemsState.value.mapIndexed { index, imageItem ->
            if (countedImageIds.contains(pageImages[index].pakId)) {
                imageItem.copy(uri = null)
            } else {
                imageItem
            }
        }
        // Countedness is keyed by pakId from pageImages, matched to page items by position.
        pageItemsState.value = newItems
        playCountedState.value = isValidPageIndex && !countedImageIds.contains(pageImages[currentPageIndex].pakId)
    }

    fun onSaveClick(message: String, success: Boolean) {
        // isSaving is cleared before launch, so it resets on both success and failure.
        uiState.value = uiState.value.copy(isSaving = false)
        viewModelScope.launch {
            if (success) {
                // Success only flips the animation flag, and no event is sent.
                uiState.value = uiState.value.copy(showSaveSuccessAnimation = true)
            } else {
                // Failure is reported as a one-shot event rather than UI state, so it is lost if
                // nothing collects.
                events.emit(PakPhotoViewerEvent.SaveFailed(message))
            }
        }
    }

    /**
     * ダイアログ表示
     * @param dialogRequest ダイアログ表示リクエスト
     */
    fun showDialog(dialogRequest: jp.zenraren.android.player.dialog.DialogRequest) {
        dialogViewModel.registerDialogRequest(dialogRequest)
    }
}
