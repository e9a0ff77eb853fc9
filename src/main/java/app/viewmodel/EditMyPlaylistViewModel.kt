/*
 * Keeps an editable list of playlist items for one contents type and fills it from a stored
 * playlist or by appending contents. It saves the list through MyPlaylistUseCase as a new playlist
 * or over an existing one. Each item gets an id built from the current time and its index. Saves
 * report the resulting id through one-shot events, removals report the removed position, and
 * review requests are spaced by a stored timestamp.
 */
package app.viewmodel

import analytics.FirebaseEventLogger
import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.domain.InAppReviewLauncher
import app.domain.MyPlaylistUseCase
import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.ContentsType
import jp.zenraren.android.player.model.EditMyPlaylistItem
import jp.zenraren.android.player.model.Event
import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import logging.Logger

class EditMyPlaylistViewModel(
	private val myPlaylistContentsType: ContentsType,
	private val myPlaylistUseCase: MyPlaylistUseCase,
	private val firebaseAnalyticsHelper: FirebaseEventLogger,
	private val inAppReviewUseCase: InAppReviewLauncher
) : ViewModel() {

	interface EditMyPlaylistViewModelFactory {
		fun create(contentsType: ContentsType) : EditMyPlaylistViewModel
	}

	/**
	 * The list starts empty, so appendContents and savePlaylist have a value to work on before
	 * anything is loaded.
	 */
	private val playlistItems = MutableLiveData<MutableList<EditMyPlaylistItem>>().apply { value = mutableListOf() }
	val playlistItemsView: LiveData<MutableList<EditMyPlaylistItem>> = playlistItems

	private val addedEvent = MutableLiveData<Event<Long>>()
	val addedEventView: LiveData<Event<Long>> = addedEvent

	private val removedEvent = MutableLiveData<Event<Long>>()
	val removedEventView: LiveData<Event<Long>> = removedEvent

	val isLoading = MutableLiveData<Boolean>()

	private val searchWord = MutableLiveData<String>()
	val searchWordView: LiveData<String> = searchWord

	private val removedIndexEvent = MutableLiveData<Event<Int>>()
	val removedIndexEventView: LiveData<Event<Int>> = removedIndexEvent

	fun appendContents(contents: List<Contents>) {
		val currentTimeMillis = System.currentTimeMillis()
		// Each id is the time plus the index, so three contents appended at millis T become "T:0",
		// "T:1" and "T:2".
		val newItems = contents.mapIndexed { index, content ->
			val id = "$currentTimeMillis:$index"
			EditMyPlaylistItem(id, content)
		}
		playlistItems.value?.let {
			// A copy is built and reassigned so observers receive a new list instead of a changed
			// one.
			val list = it.toMutableList()
			list.addAll(newItems)
			playlistItems.value = list
		}
	}

	/**
	 * Reads the playlist once: its items become the edited list and its name goes out through
	 * searchWordView. An error is logged and leaves the list as it was.
	 */
	fun loadMyPlaylist(myPlaylistId: Long) {
		viewModelScope.launch {
			val result = when (myPlaylistContentsType) {
				ContentsType.MUSIC -> myPlaylistUseCase.observeMusicContents(myPlaylistId)
				ContentsType.VIDEO -> myPlaylistUseCase.observeVideoContents(myPlaylistId)
			}.first()
			when (result) {
				is Result.Error -> Logger.e(result.exception)
				is Result.Success -> {
					val currentTimeMillis = System.currentTimeMillis()
					playlistItems.value = result.data.myPlaylistItemList.mapIndexed { index, item ->
						EditMyPlaylistItem("$currentTimeMillis:$index", item.contents)
					}.toMutableList()
					searchWord.value = result.data.myPlaylist.myPlaylistName
				}
			}
		}
	}

	/** Saves the edited list as a new playlist; addedEventView then gives its id. */
	fun createMyPlaylist(name: String) {
		savePlaylist(0L, name, addedEvent)
	}

	/** Saves the name and the edited list over the playlist; removedEventView then gives its id. */
	fun updateMyPlaylist(myPlaylistId: Long, name: String) {
		savePlaylist(myPlaylistId, name, removedEvent)
	}

	private fun savePlaylist(myPlaylistId: Long, name: String, doneEvent: MutableLiveData<Event<Long>>) {
		// The contents are taken before the coroutine starts, so edits made during a save are not
		// part of it. A null list saves nothing.
		val contents = playlistItems.value?.map { it.contents } ?: return
		viewModelScope.launch {
			when (val result = myPlaylistUseCase.replacePlaylistContents(myPlaylistId, name, myPlaylistContentsType, contents)) {
				is Result.Error -> Logger.e(result.exception)
				is Result.Success -> doneEvent.value = Event(result.data)
			}
		}
	}

	fun removeItem(editMyPlaylistItem: EditMyPlaylistItem) {
		playlistItems.value?.let {
			val index = it.indexOf(editMyPlaylistItem)
			if (index >= 0) {
				// The item is removed from the held list in place and no new value is assigned, so
				// playlistItemsView does not fire. removedIndexEventView carries the position
				// instead, and a missing item does nothing.
				it.removeAt(index)
				removedIndexEvent.value = Event(index)
			}
		}
	}

	fun requestAppReview(activity: Activity) {
		// The time is in seconds, like the window below: 3600 * 24 * 120 = 10,368,000 seconds.
		val now = System.currentTimeMillis() / 1000L
		// A review is requested at most once every 120 days
		if (inAppReviewUseCase.inAppReviewRepository.lastSyncTimestamp + 3600L * 24L * 120L < now) {
			// The activity must be a FragmentActivity, because any other type makes this cast
			// throw.
			val fragmentActivity = activity as FragmentActivity
			viewModelScope.launch {
				inAppReviewUseCase.requestReview(fragmentActivity)
			}
			// The timestamp is written at once, before the launched request runs, so a repeat call
			// inside the window is skipped.
			inAppReviewUseCase.inAppReviewRepository.lastSyncTimestamp = now
		}
	}

	companion object
}
