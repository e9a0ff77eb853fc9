package jp.zenraren.android.player.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.domain.LibrarySync
import jp.zenraren.android.player.dialog.DialogRequest
import jp.zenraren.android.player.dialog.DialogViewModelImpl
import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.Event
import jp.zenraren.android.player.worker.LibraryWorkScheduler
import kotlinx.coroutines.launch
import app.viewmodel.RecentPlaybackFetcher

/**
 * Starts with an empty contents list and posts the initial library state right away.
 */
class LibraryViewModel(
    val dialogViewModel: DialogViewModelImpl,
    val libraryUseCase: LibrarySync,
    val libraryWorkerHelper: LibraryWorkScheduler
) : ViewModel() {

    /**
     * Starts as an empty list instead of null, so observers never have to handle a missing value.
     */
    private val contentsList = MutableLiveData<List<Contents>>(emptyList())

    val contentsListLiveData: LiveData<List<Contents>> get() = contentsList

    val libraryEvent = MutableLiveData<Event<DialogRequest>>()

    init {
        dialogViewModel.fetchDialogManager(this)

        viewModelScope.launch(block = RecentPlaybackFetcher(this, null))
        // Set synchronously in init, after the fetch job is launched. The Event wrapper lets the
        // initial state be handled once even if observers re-subscribe.
        libraryEvent.value = Event(libraryUseCase.settingsRepository.getInitialLibraryState())
    }

    /**
     * Only forwards the request; the dialog view model decides when it is shown.
     */
    fun showDialog(dialogRequest: DialogRequest) {
        dialogViewModel.registerDialogRequest(dialogRequest)
    }
}
