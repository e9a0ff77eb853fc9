/*
 * Holds one playlist and derives cover tiles from its image URI list: the first four URIs as
 * separate nullable values, plus a flag for having more than three. Each derived value is a
 * MediatorLiveData fed by myPlaylistDataView. The MusicLiveDataSource getters hand these values
 * out under other names. Refresh events are throttled before they reach observers.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import app.color.throttledFlow
import app.domain.MyPlaylistUseCase
import jp.zenraren.android.player.dialog.ExceptionHandler
import jp.zenraren.android.player.model.Event
import jp.zenraren.android.player.model.MyPlaylist
import jp.zenraren.android.player.model.MyPlaylistDetail

class MyPlaylistItemViewModel(
	myPlaylist: MyPlaylist,
	val apiErrorHandler: ExceptionHandler,
	val myPlaylistUseCase: MyPlaylistUseCase
) : ViewModel(), MusicLiveDataSource {

	interface MyPlaylistDetailViewModelFactory {
		fun create(myPlaylist: MyPlaylist): MyPlaylistItemViewModel
	}

	private val myPlaylistData = MutableLiveData<MyPlaylist>().apply { value = myPlaylist }
	val myPlaylistDataView: LiveData<MyPlaylist> = myPlaylistData

	val hasMoreThanThree = MediatorLiveData<Boolean>()
	val firstItem = MediatorLiveData<String?>()
	val secondItem = MediatorLiveData<String?>()
	val thirdItem = MediatorLiveData<String?>()
	val fourthItem = MediatorLiveData<String?>()

	val deleteEvent = MutableLiveData<Event<MyPlaylist>>()
	val deleteEventView: LiveData<Event<MyPlaylist>> = deleteEvent

	val refreshEvent = MutableLiveData<Event<MyPlaylistDetail>>()
	/**
	 * Events pass through throttledFlow(300L) and are turned back into LiveData. asLiveData
	 * collects only while this LiveData has active observers.
	 */
	val refreshEventView: LiveData<Event<MyPlaylistDetail>> = refreshEvent.asFlow().throttledFlow(300L).asLiveData()

	init {
		// This mediator is not kept in any field
		MediatorLiveData<String?>().apply {
			addSource(myPlaylistDataView) {
				this.value = it.imageUriList.firstOrNull()
			}
		}
		hasMoreThanThree.apply {
			addSource(myPlaylistDataView) {
				// Four or more URIs give true, and exactly three give false.
				this.value = 3 < it.imageUriList.size
			}
		}
		firstItem.apply {
			addSource(myPlaylistDataView) {
				// getOrNull leaves a tile null when the list is shorter, so two URIs make the
				// third and fourth tiles null.
				this.value = it.imageUriList.getOrNull(0)
			}
		}
		secondItem.apply {
			addSource(myPlaylistDataView) {
				this.value = it.imageUriList.getOrNull(1)
			}
		}
		thirdItem.apply {
			addSource(myPlaylistDataView){
				this.value = it.imageUriList.getOrNull(2)
			}
		}
		fourthItem.apply {
			addSource(myPlaylistDataView) {
				this.value = it.imageUriList.getOrNull(3)
			}

		}
	}

	/**
	 * getSearchResults gives the flag, getFavoriteItems the first tile, getRecentItems the second,
	 * getPlaylists the third and getAlbums the fourth.
	 */
	override fun getSearchResults(): MediatorLiveData<Boolean> {
		return hasMoreThanThree
	}

	override fun getPlaylists(): MediatorLiveData<String?> {
		return thirdItem
	}

	override fun getAlbums(): MediatorLiveData<String?> {
		return fourthItem
	}

	override fun getFavoriteItems(): MediatorLiveData<String?> {
		return firstItem
	}

	override fun getRecentItems(): MediatorLiveData<String?> {
		return secondItem
	}

	companion object
}
