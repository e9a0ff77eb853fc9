/*
 * Holds one local video for a list item and turns play taps into events. Pak videos are first
 * checked by ValidateLocalVideoTask in the view model scope, while others go straight to
 * clickEvent. Click and play LiveData pass through throttledFlow with 200 and 300 before being
 * exposed. Hilt supplies PakUseCase and the assisted factory supplies the video; the companion
 * wraps that factory for AbstractSavedStateViewModelFactory callers.
 */
package app.viewmodel

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.launch
import jp.zenraren.android.player.model.Event
import jp.zenraren.android.player.model.LocalPak
import jp.zenraren.android.player.model.LocalPakVideoImpl
import jp.zenraren.android.player.model.LocalVideo
import app.domain.PakUseCase
import app.color.throttledFlow

@HiltViewModel(assistedFactory = LocalVideoItemViewModel.LocalVideoItemViewModelFactory::class)
class LocalVideoItemViewModel @AssistedInject constructor(
    private val pakUseCase: PakUseCase,
    @Assisted itemVideo: LocalVideo
) : ViewModel() {
    @AssistedFactory
    interface LocalVideoItemViewModelFactory {
        fun create(video: LocalVideo): LocalVideoItemViewModel
    }

    /**
     * Seeded with the constructor video so onPlayClick has a value at once; videoState exposes
     * this same mutable object.
     */
    private val videoData = MutableLiveData<LocalVideo>().apply { value = itemVideo }
    val videoState = videoData
    internal val clickEvent = MutableLiveData<Event<LocalVideo>>()
    /**
     * Observers see only the throttled stream, not every raw value set on clickEvent; asLiveData
     * collects only while the result is observed.
     */
    val clickEvents: LiveData<Event<LocalVideo>> = clickEvent.asFlow().throttledFlow(
        200L
    ).asLiveData()
    val playEvent = MutableLiveData<Event<LocalVideo>>()
    val playEvents: LiveData<Event<LocalVideo>> = playEvent.asFlow().throttledFlow(
        300L
    ).asLiveData()
    internal val messageEvent = MutableLiveData<Event<String>>()
    val messages = messageEvent

    fun onPlayClick() {
        // Does nothing if the video value has been set to null.
        val video = videoData.value ?: return
        when (video) {
            is LocalPakVideoImpl -> {
                // The cast relies on LocalPakVideoImpl also being a LocalPak; the task also
                // receives this view model.
                val pak = video as LocalPak
                // Launched in viewModelScope, so validation is cancelled when the view model is
                // cleared.
                viewModelScope.launch {
                    ValidateLocalVideoTask(pakUseCase, pak, this@LocalVideoItemViewModel).run()
                }
            }
            else -> clickEvent.value = Event(video)
        }
    }

    companion object {
        fun create(
            assistedFactory: LocalVideoItemViewModelFactory,
            itemVideo: LocalVideo
        ) = object : AbstractSavedStateViewModelFactory() {
            // key and handle are ignored; each call builds a new view model for the same captured
            // video.
            override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
                @Suppress("UNCHECKED_CAST")
                return assistedFactory.create(itemVideo) as T
            }
        }
    }
}
