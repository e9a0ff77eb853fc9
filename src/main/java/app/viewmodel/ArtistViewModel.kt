/*
 * Offers a show-artist action for the one artist given at creation: showContents posts that
 * artist, wrapped in an Event, to detailEventData for an observer to handle. Instances come from
 * the assisted factory, and createViewModel wraps that factory in a ViewModelProvider factory
 * bound to the artist.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import jp.zenraren.android.player.model.Artist
import jp.zenraren.android.player.model.Event

/**
 * アーティストを表示する操作のViewModel.
 */
class ArtistViewModel @AssistedInject constructor(
    @Assisted private val artist: Artist
) : ViewModel(), AddToNextAction {

    private val detailEvent = MutableLiveData<Event<Artist>>()
    val detailEventData: LiveData<Event<Artist>> = detailEvent

    override fun showContents() {
        detailEvent.value = Event(artist)
    }

    override val title = "アーティストを表示"

    companion object {
        fun createViewModel(
            assistedFactory: ArtistViewModelFactory,
            artist: Artist,
        ) = ArtistDetailViewModelFactory(assistedFactory, artist)
    }

    @AssistedFactory
    interface ArtistViewModelFactory {
        fun create(artist: Artist): ArtistViewModel
    }
}
