/*
 * Backs one local music list item: it holds the item in LiveData, turns taps into play or download
 * events and builds a status label. Play and download requests are set on MutableLiveData events
 * and exposed again as LiveData after passing through throttledFlow with 200 and 300. Pak items
 * are not played directly but handed to validateLocalPak in viewModelScope. Instances come from
 * the assisted factory, which receives the item at creation.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.color.throttledFlow
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import app.di3.InjectingApplication
import app.domain.PakUseCase
import jp.zenraren.android.player.R
import jp.zenraren.android.player.model.Event
import jp.zenraren.android.player.model.LocalForwardLockMusic
import jp.zenraren.android.player.model.LocalMusic
import jp.zenraren.android.player.model.LocalPakMusicImpl
import kotlinx.coroutines.launch

class LocalMusicItemViewModel @AssistedInject constructor(
    private val appContext: InjectingApplication,
    private val pakUseCase: PakUseCase,
    @Assisted
    itemMusic: LocalMusic
) : ViewModel() {

    val musicLiveData = MutableLiveData(itemMusic)
    val musicData: LiveData<LocalMusic> = musicLiveData

    internal val playEventData = MutableLiveData<Event<LocalMusic>>()

    /**
     * Observers should read this stream rather than playEventData; as asLiveData output, the flow
     * is collected only while this LiveData has an active observer.
     */
    val debouncedPlayEvent = playEventData.asFlow().throttledFlow(200).asLiveData()
    val debouncedPlayEventData = debouncedPlayEvent


    val downloadEventData = MutableLiveData<Event<LocalMusic>>()

    val debouncedDownloadEvent = downloadEventData.asFlow().throttledFlow(300).asLiveData()
    val debouncedDownloadEventData = debouncedDownloadEvent


    internal val messageData = MutableLiveData<Event<String>>()
    val messageLiveData = messageData


    /**
     * Fixed at construction from the item's type, so it does not follow later changes to
     * musicLiveData.
     */
    val isForwardLockLiveData: LiveData<Boolean> = MutableLiveData(itemMusic is LocalForwardLockMusic)



    fun openMusic() {
        // With no item set, the tap is ignored.
        val music = musicLiveData.value ?: return

        // LocalPakMusicImpl items go to validateLocalPak together with this view model instead of
        // emitting a play event here.
        if (music is LocalPakMusicImpl) {
            val pakUseCase = pakUseCase

            viewModelScope.launch {
                validateLocalPak(pakUseCase, music, this@LocalMusicItemViewModel)
            }
        } else {
            playEventData.value = Event(music)
        }
    }

    /**
     * Joins up to two labels: the hires text when isHires is true and the denial text when forward
     * locked. The separator " | " is added only when both apply, giving "hires | denial"; with
     * neither, or with no item, the result is an empty string.
     */
    fun getStatusText(): String {
        val context = appContext
        val music = musicData.value
        var text = ""
        if (music?.isHires == true) {
            text += context.getString(R.string.zenraren_dictionary_txt_available_plain)
        }
        if (music?.isHires == true && isForwardLockLiveData.value == true) {
            text += " | "
        }
        if (isForwardLockLiveData.value == true) {
            text += context.getString(R.string.zenraren_dictionary_alm_denial_plain)
        }
        return text
    }

    /**
     * Emits a download Event for the current item; nothing is emitted when no item is set.
     */
    fun requestAction() {
        val music = musicLiveData.value ?: return
        downloadEventData.value = Event(music)
    }

    /**
     * Factory
     */
    companion object {
        /**
         * Pairs the assisted factory with this item so ViewModelProvider can build a view model
         * bound to that one track.
         */
        fun createFactory(
            assistedFactory: LocalMusicViewModelAssistedFactory,
            itemMusic: LocalMusic
        ): LocalMusicItemViewModelProviderFactory {
            return LocalMusicItemViewModelProviderFactory(assistedFactory, itemMusic)
        }
    }

    @AssistedFactory
    interface LocalMusicViewModelAssistedFactory {
        fun create(
            musicAlbum: LocalMusic
        ): LocalMusicItemViewModel
    }
}
