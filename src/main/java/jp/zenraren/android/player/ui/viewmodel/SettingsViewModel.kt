/*
 * Settings screen state that exposes its providers and forwards dialog requests to a shared dialog
 * view model. Because it registers itself during construction, showDialog can be called right
 * away.
 */
package jp.zenraren.android.player.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.work.WorkManager
import app.domain.AlbumJacketCacheManager
import app.domain.PlayerSettingsProvider
import jp.zenraren.android.player.dialog.DialogRequest
import jp.zenraren.android.player.dialog.DialogViewModelImpl
import jp.zenraren.android.player.model.Event
import jp.zenraren.android.player.worker.LibraryWorkScheduler

class SettingsViewModel(
        val settingsUseCase: PlayerSettingsProvider,
        val workManager: WorkManager,
        val loadAlbumArtUseCase: AlbumJacketCacheManager,
        private val libraryWorkerHelper: LibraryWorkScheduler,
        private val dialogViewModel: DialogViewModelImpl
) : ViewModel() {

    val dialogEvents: MutableLiveData<Event<Int>> = MutableLiveData<Event<Int>>()

    /**
     * Points to the same MutableLiveData instance as dialogEvents, not a copy, so values posted
     * through either name reach observers of both.
     */
    val dialogEventsView: MutableLiveData<Event<Int>> = dialogEvents


    init {
        // Hands this instance to dialogViewModel before any showDialog call can happen.
        dialogViewModel.fetchDialogManager(this)
    }

    fun showDialog(dialogRequest: DialogRequest) {
        dialogViewModel.registerDialogRequest(dialogRequest)
    }
}
