/*
 * Holds one LocalMusic item and an on/off flag that starts false and is flipped by toggle. Each
 * toggle publishes a one-shot Event on offEventData or onEventData and then flips the flag. An
 * optional guard LiveData, assigned from outside after construction, can stop the flag from being
 * switched on.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.di3.InjectingApplication
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import jp.zenraren.android.player.model.Event
import jp.zenraren.android.player.model.LocalForwardLockMusic
import jp.zenraren.android.player.model.LocalMusic

class LocalMusicViewModel @AssistedInject constructor(
    private val context: InjectingApplication,
    @Assisted localMusic: LocalMusic) : ViewModel() {

    /**
     * While this holds true, toggle refuses to change the flag from false to true; a null guard or
     * an unset value imposes no limit.
     */
    var guard: MediatorLiveData<Boolean>? = null

    private val localMusic = MutableLiveData<LocalMusic>().apply { value = localMusic }
    val music: LiveData<LocalMusic> = this.localMusic

    private val flag: MutableLiveData<Boolean> = MutableLiveData<Boolean>(false)
    val flagData: LiveData<Boolean> = flag

    private val offEvent: MutableLiveData<Event<LocalMusic>> = MutableLiveData<Event<LocalMusic>>()
    val offEventData: LiveData<Event<LocalMusic>> = offEvent

    private val onEvent: MutableLiveData<Event<LocalMusic>> = MutableLiveData<Event<LocalMusic>>()
    val onEventData: LiveData<Event<LocalMusic>> = onEvent

    /**
     * Computed once from the constructor argument, so it reflects only the initial item's type.
     */
    private val forwardLocked : LiveData<Boolean> = MutableLiveData<Boolean>().apply { value = localMusic is LocalForwardLockMusic }

    fun toggle() {
        // Nothing happens if either the item or the flag value is null.
        val music = localMusic.value ?: return
        val currentFlag = flag.value ?: return
        // While the guard is set, the flag may only be switched off
        guard?.value?.let {
            if (it && !currentFlag) return
        }
        // The event follows the state before the switch: a true flag sends onEvent and ends false,
        // and a false flag sends offEvent and ends true.
        if (currentFlag) {
            onEvent.value = Event(music)
        } else {
            offEvent.value = Event(music)
        }
        flag.value = !currentFlag
    }

    companion object

    @AssistedFactory
    interface LocalMusicViewModelFactory {
        fun create(localMusic: LocalMusic): LocalMusicViewModel
    }
}
