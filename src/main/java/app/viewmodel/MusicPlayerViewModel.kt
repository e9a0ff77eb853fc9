/*
 * Holds one Music for a queue row and turns taps into one-shot Events: onPlayClick posts the music
 * to musicEvent, and onMenuClick posts it to downloadEvent. _music is set once in init from the
 * assisted argument, and both handlers post nothing while it is null. trackId and queueId are
 * public fields that nothing in the class reads.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dagger.hilt.android.lifecycle.HiltViewModel
import jp.zenraren.android.player.model.Event
import jp.zenraren.android.player.model.Music

@HiltViewModel(assistedFactory = MusicPlayerViewModel.MusicPlayerViewModelFactory::class)
class MusicPlayerViewModel @AssistedInject constructor(
    @param:Assisted @JvmField val trackId: Long,
    @param:Assisted @JvmField val queueId: String,
    @param:Assisted music: Music,
) : ViewModel() {
    private val _music = MutableLiveData<Music>()
    val music: LiveData<Music> = _music

    /**
     * mutableIsSaved is public and starts false, and isSaved is a read-only view of the same
     * instance.
     */
    val mutableIsSaved = MutableLiveData(false)
    val isSaved: LiveData<Boolean> = mutableIsSaved

    private val _musicEvent = MutableLiveData<Event<Music>>()
    val musicEvent: LiveData<Event<Music>> = _musicEvent

    private val _downloadEvent = MutableLiveData<Event<Music>>()
    val downloadEvent: LiveData<Event<Music>> = _downloadEvent

    /** A tap on the row: the queue item is to play. */
    fun onPlayClick() {
        _musicEvent.value = Event(_music.value ?: return)
    }

    /** A tap on the row's menu: the item's context menu is to open. */
    fun onMenuClick() {
        _downloadEvent.value = Event(_music.value ?: return)
    }

    companion object

    @AssistedFactory
    interface MusicPlayerViewModelFactory {
        fun create(
            trackId: Long,
            queueId: String,
            music: Music,
        ): MusicPlayerViewModel
    }

    /**
     * This runs after the property initializers above, so _music already exists. Setting value
     * here means the view model must be built on the main thread.
     */
    init {
        // 初期音楽を即座にセット
        _music.value = music
    }
}
