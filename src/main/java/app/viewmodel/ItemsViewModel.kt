package app.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.color.CoroutineLauncher
import app.domain.ImageUseCase
import flow.ops.asStateValue
import jp.zenraren.android.player.dialog.ExceptionHandler
import kotlinx.coroutines.flow.MutableStateFlow

class ItemsViewModel(
    val apiErrorHandler: ExceptionHandler,
    val imageUseCase: ImageUseCase,
    val key: String
) : ViewModel() {

    /**
     * Starts as NoImages.
     */
    val stateFlow = MutableStateFlow<ImagesState>(ImagesState.NoImages)

    // UIから見るためのState情報
    val state = stateFlow.asStateValue()

    init {
        val imageList = MutableStateFlow(emptyList<Any>()).asLiveData()
        val hasImageData = MediatorLiveData<Boolean>()
        hasImageData.addSource(imageList) { list ->
            hasImageData.value = list.isNotEmpty()
        }
        // Fetching begins as soon as the model is created and is cancelled along with
        // viewModelScope.
        CoroutineLauncher.launch(viewModelScope, null, null, ImageListFetchCoroutine(this))
    }

    interface Factory {
        fun create(key: String): ItemsViewModel
    }

    companion object {

    }
}
