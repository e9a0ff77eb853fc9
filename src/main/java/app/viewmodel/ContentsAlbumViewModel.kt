/*
 * Exposes one action for a single contents item: showContents posts an Event carrying that item on
 * showAlbumEvents, which the screen observes through the read-only showAlbumEventsLive.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.Event

/**
 * アルバムを表示する操作のViewModel.
 */
class ContentsAlbumViewModel @AssistedInject constructor(
    @Assisted private val contents: Contents
) : ViewModel(), AddToNextAction {

    private val showAlbumEvents = MutableLiveData<Event<Contents>>()
    val showAlbumEventsLive: LiveData<Event<Contents>> = showAlbumEvents

    override fun showContents() {
        // Each call wraps the same contents in a new Event and sets value directly, so it must be
        // called on the main thread.
        showAlbumEvents.value = Event(contents)
    }

    override val title = "アルバムを表示"

    @AssistedFactory
    interface ContentsAlbumViewModelFactory {
        fun create(contents: Contents): ContentsAlbumViewModel
    }
}
