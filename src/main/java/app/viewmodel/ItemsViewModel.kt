/*
 * Exposes image-list state to the UI as a read-only StateFlow that starts at ImagesState.NoImages,
 * and begins loading through invokeImageList during construction.
 */
package app.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.domain.ImageUseCase
import jp.zenraren.android.player.dialog.ExceptionHandler
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class ItemsViewModel(
    val apiErrorHandler: ExceptionHandler,
    val imageUseCase: ImageUseCase,
    val key: String?
) : ViewModel() {

    /**
     * The writable flow that this class updates; the UI reads state instead.
     */
    val stateFlow = MutableStateFlow<ImagesState>(ImagesState.NoImages)

    // UIから見るためのState情報
    val state = stateFlow.asStateFlow()

    init {
        val imageList = MutableStateFlow(emptyList<Any>()).asLiveData()
        val hasImageData = MediatorLiveData<Boolean>()
        hasImageData.addSource(imageList) { list ->
            hasImageData.value = list.isNotEmpty()
        }
        // Runs last in init. Property initializers run first in declaration order, so stateFlow
        // and state already exist when loading begins.
        invokeImageList()
    }

    interface Factory {
        fun create(key: String?): ItemsViewModel
    }

    companion object {

    }
}
