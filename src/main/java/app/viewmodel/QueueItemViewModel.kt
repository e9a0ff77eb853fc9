/*
 * Holds one queue row's state: its video, whether it can play, a busy flag, and one-shot play and
 * menu events. canPlay merges two inputs: the type of the video and whatever is posted to
 * rightsLiveData. The two click handlers wrap the current video in an Event, which the UI consumes
 * once.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import jp.zenraren.android.player.model.Event
import jp.zenraren.android.player.model.ZenraRenRightsVideoImpl
import jp.zenraren.android.player.model.Video

class QueueItemViewModel(
    val itemId: Long,
    val queueId: String,
    video: Video
) : ViewModel() {
    interface Factory {
        fun create(itemId: Long, queueId: String, video: Video): QueueItemViewModel
    }
    private val videoLiveData = MutableLiveData<Video>().apply { value = video }
    val video: LiveData<Video> = videoLiveData
    val rightsLiveData: MutableLiveData<Boolean> = MutableLiveData()
    private val rightsSource: LiveData<Boolean> = rightsLiveData
    /**
     * Each source overwrites the value when it changes, so the last change wins. A video emission
     * yields true only for a ZenraRenRightsVideoImpl. A later rightsLiveData post replaces that
     * result, and the reverse also holds.
     */
    val canPlay = MediatorLiveData<Boolean>().apply {
        addSource(this@QueueItemViewModel.video) {
            value = it is ZenraRenRightsVideoImpl
        }
        addSource(rightsSource) {
            value = it
        }
    }

    private val _busy: MutableLiveData<Boolean> = MutableLiveData(false)
    /**
     * This is the same object as _busy and is typed mutable, so callers can write it directly.
     */
    val busy: MutableLiveData<Boolean> = _busy

    private val _playEvent: MutableLiveData<Event<Video>> = MutableLiveData()
    val playEvents: LiveData<Event<Video>> = _playEvent

    private val _navigateEvent: MutableLiveData<Event<Video>> = MutableLiveData()
    val navigateEvents: LiveData<Event<Video>> = _navigateEvent

    /** A tap on the row: the queue item is to play. */
    fun onPlayClick() {
        _playEvent.value = Event(videoLiveData.value ?: return)
    }

    /** A tap on the row's menu: the item's context menu is to open. */
    fun onMenuClick() {
        _navigateEvent.value = Event(videoLiveData.value ?: return)
    }

    companion object
}
