/*
 * Wraps one LocalImage in LiveData and turns user calls into one-shot Event wrappers. showImage
 * feeds showEventData directly. shareImage and emitAction both feed actionEvent, which observers
 * see only through debouncedAction after it passes through throttledFlow(300).
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData

import app.color.throttledFlow
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import jp.zenraren.android.player.model.Event
import jp.zenraren.android.player.model.LocalImage
import jp.zenraren.android.player.model.isPakImage

class LocalImageViewModel @AssistedInject constructor(
    @Assisted image: LocalImage): ViewModel() {

    private val imageState = MutableLiveData<LocalImage>().apply { value = image }
    val imageData: LiveData<LocalImage> = imageState

    private val showEvent: MutableLiveData<Event<LocalImage>> = MutableLiveData<Event<LocalImage>>()
    val showEventData: LiveData<Event<LocalImage>> = showEvent

    private val actionEvent = MutableLiveData<Event<LocalImage>>()
    /**
     * Observers must watch debouncedAction rather than actionEvent, and asLiveData collects only
     * while this LiveData has an active observer.
     */
    val debouncedAction: LiveData<Event<LocalImage>> = actionEvent
        .asFlow()
        .throttledFlow(300)
        .asLiveData()

    companion object

    @AssistedFactory
    interface LocalImageViewModelFactory {
        fun create(image: LocalImage): LocalImageViewModel
    }

    /**
     * False when no image is set; otherwise the result of isPakImage.
     */
    fun isImageValid(): Boolean {
        return imageState.value?.run {
            isPakImage()
        } ?: false
    }

    fun showImage() {
        imageState.value?.let {
            showEvent.value = Event(it)
        }
    }

    /**
     * Returns true even when no image is set, so a caller using the result as a handled flag
     * treats the gesture as consumed.
     */
    fun shareImage(): Boolean {
        imageState.value?.let { image ->
            actionEvent.value = Event(image)
        }
        return true
    }

    fun emitAction() {
        imageState.value?.let { image ->
            actionEvent.value = Event(image)
        }
    }
}
