/*
 * Keeps the recently played contents and splits them into music and video lists for the library
 * screen. On creation it passes itself to dialogViewModel, starts RecentPlaybackFetcher in
 * viewModelScope with itself as argument, and publishes one sync-status event read from the
 * library repository. setContents replaces the whole list, and both filtered lists follow from it.
 */
package jp.zenraren.android.player.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.domain.LibrarySync
import app.repository.ContentsRepository
import jp.zenraren.android.player.dialog.DialogRequest
import jp.zenraren.android.player.dialog.DialogViewModelImpl
import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.LocalMusic
import jp.zenraren.android.player.model.LocalVideo
import jp.zenraren.android.player.model.Event
import jp.zenraren.android.player.worker.LibraryWorkScheduler
import kotlinx.coroutines.launch
import app.viewmodel.RecentPlaybackFetcher

class LibraryViewModel(
    val dialogViewModel: DialogViewModelImpl,
    val libraryUseCase: LibrarySync,
    val libraryWorkerHelper: LibraryWorkScheduler,
    val playbackHistoryRepository: ContentsRepository
) : ViewModel() {

    /**
     * Starts empty, so observers of the filtered lists get empty lists before any data is set.
     */
    private val contentsList = MutableLiveData<List<Contents>>(emptyList())

    val contentsListLiveData: LiveData<List<Contents>> get() = contentsList

    /** The music and the videos of the recently-played list, the queues its rows play from. */
    val listData: LiveData<List<LocalMusic>> = contentsList.map { it.filterIsInstance<LocalMusic>() }
    val localVideoList: LiveData<List<LocalVideo>> = contentsList.map { it.filterIsInstance<LocalVideo>() }

    /** True once at start when the last library sync never finished (its status is still 1 or 2). */
    val libraryEvent = MutableLiveData<Event<Boolean>>()

    init {
        dialogViewModel.fetchDialogManager(this)

        viewModelScope.launch { RecentPlaybackFetcher(this@LibraryViewModel)() }
        // Any non-null, non-zero status gives true; null or 0 gives false.
        libraryEvent.value = Event(libraryUseCase.repository.syncLibraryStatus.let { it != null && it != 0 })
    }

    fun setContents(contents: List<Contents>) {
        // This is a direct value assignment, so setContents must be called on the main thread.
        contentsList.value = contents
    }

    fun showDialog(dialogRequest: DialogRequest) {
        dialogViewModel.registerDialogRequest(dialogRequest)
    }
}
