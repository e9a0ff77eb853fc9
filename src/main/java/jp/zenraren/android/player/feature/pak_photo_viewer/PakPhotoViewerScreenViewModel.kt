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
    internal val pakUseCase: PakUseCase,
    private val dialogViewModel: jp.zenraren.android.player.dialog.DialogViewModelImpl,
) : ViewModel() {
    /**
     * Kotlin runs init blocks and initializers in declaration order, so this runs before the flows
     * below exist.
     */
    init {
        dialogViewModel.fetchDialogManager(this)
    }

    internal val pageItems = MutableStateFlow<List<RecoImage>>(emptyList())
    val pageItemsFlow: StateFlow<List<RecoImage>> = pageItems

    private val playCountedState = MutableStateFlow(false)
    val playCountedFlow: StateFlow<Boolean> = playCountedState

    internal val uiState = MutableStateFlow(UiState())
    val uiStateFlow: StateFlow<UiState> = uiState.asStateFlow()

    internal val events = MutableSharedFlow<PakPhotoViewerEvent>()
    val eventFlow: SharedFlow<PakPhotoViewerEvent> = events.asSharedFlow()

    internal var images: List<LocalPakImageImpl> = emptyList()

    /** The decoded pages of the current image list; the fragment clears it when it hands a new list. */
    internal val imageCache = HashMap<Int, RecoImage>()
    /**
     * This set holds pakIds, not per-image ids.
     */
    internal val countedImageIds = mutableSetOf<String>()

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
        val isValidPageIndex = currentPageIndex >= 0 && currentPageIndex < pageItems.value.size

        // Counted pages drop their image
        val newItems = pageItems.value.mapIndexed { index, imageItem ->
            if (countedImageIds.contains(images[index].pakId)) {
                imageItem.copy(uri = null)
            } else {
                imageItem
            }
        }
        // Countedness is keyed by pakId from pageImages, matched to page items by position.
        pageItems.value = newItems
        playCountedState.value = isValidPageIndex && !countedImageIds.contains(images[currentPageIndex].pakId)
    }

    fun finishSaving(message: String?, success: Boolean) {
        // isSaving is cleared before launch, so it resets on both success and failure.
        uiState.value = uiState.value.copy(isSaving = false)
        // Success only flips the animation flag; a failure with a message is reported as a
        // one-shot event rather than UI state, so it is lost if nothing collects.
        viewModelScope.launch { SaveResultEmitter(success, this@PakPhotoViewerScreenViewModel, message)() }
    }

    /** The save button: asks for a place to save the current page's image. */
    fun onSaveClick() {
        val image = images.getOrNull(uiState.value.currentPageIndex)
        viewModelScope.launch {
            if (image == null) {
                SaveImageFailedEmitter(this@PakPhotoViewerScreenViewModel)()
            } else {
                OnSaveClickEffect(this@PakPhotoViewerScreenViewModel)()
                PrepareSaveEffect(this@PakPhotoViewerScreenViewModel, image)()
            }
        }
    }

    fun consumeShowSaveSuccessAnimation() {
        uiState.value = uiState.value.copy(showSaveSuccessAnimation = false)
    }

    /** Checks the PAK of the page first shown; a valid one counts the page as played. */
    suspend fun validateInitialPage(index: Int) = IndexValidator(this, index)()

    /**
     * ダイアログ表示
     * @param dialogRequest ダイアログ表示リクエスト
     */
    fun showDialog(dialogRequest: jp.zenraren.android.player.dialog.DialogRequest) {
        dialogViewModel.registerDialogRequest(dialogRequest)
    }
}
