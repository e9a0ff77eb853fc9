/*
 * Tracks whether one local video is selected and turns each toggle into an add or remove event.
 * toggle flips toggleState, emitting removeEventState when it was selected and addEventState when
 * it was not. An optional lockedLiveData assigned from outside blocks new selections while its
 * value is true.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import app.di3.InjectingApplication
import jp.zenraren.android.player.model.Event
import jp.zenraren.android.player.model.LocalVideo

class LocalVideoViewModel @AssistedInject constructor(
    @Suppress("UNUSED_PARAMETER")
    context: InjectingApplication,
    @Assisted
    localVideo: LocalVideo
) : ViewModel() {

    private val videoLiveData = MutableLiveData(localVideo)
    val videoState: LiveData<LocalVideo> = videoLiveData

    private val toggleLiveData = MutableLiveData(false)
    val toggleState: LiveData<Boolean> = toggleLiveData

    private val addEventLiveData = MutableLiveData<Event<LocalVideo>>()
    val addEventState: LiveData<Event<LocalVideo>> = addEventLiveData

    private val removeEventLiveData = MutableLiveData<Event<LocalVideo>>()
    val removeEventState: LiveData<Event<LocalVideo>> = removeEventLiveData

    /**
     * Stays null unless assigned; null, or a mediator without a value, counts as unlocked.
     */
    var lockedLiveData: MediatorLiveData<Boolean>? = null

    fun toggle() {
        val video = videoLiveData.value ?: return
        val state = toggleLiveData.value ?: return

        val isAllRemovingState = lockedLiveData?.value ?: false
        // While locked only deselecting works: locked and unselected returns with no event and no
        // flip, while locked and selected still emits a remove.
        if (isAllRemovingState && !state) return

        if (state) {
            removeEventLiveData.value = Event(video)
        } else {
            addEventLiveData.value = Event(video)
        }

        toggleLiveData.value = !state
    }

    companion object


    @AssistedFactory
    interface LocalVideoViewModelAssistedFactory {
        fun create(localVideo: LocalVideo): LocalVideoViewModel
    }
}
