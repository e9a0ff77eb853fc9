/*
 * Exposes a dialog event stream. On creation it runs AppVersionCheckTask.checkAppVersion with
 * itself in viewModelScope, so the check is cancelled when the ViewModel is cleared.
 */
package jp.zenraren.android.player.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.domain.VersionCheckUseCase
import jp.zenraren.android.player.dialog.ExceptionHandler
import jp.zenraren.android.player.model.Event
import kotlinx.coroutines.launch
import app.viewmodel.AppVersionCheckTask

class LocalCtxBottomSheetDialogViewModel(
    val apiErrorHandler: ExceptionHandler,
    val versionCheckUseCase: VersionCheckUseCase
) : ViewModel() {

    /**
     * Internal, so code in the same module can post events; everything else sees only
     * dialogEvents.
     */
    internal val dialogEvent = MutableLiveData<Event<Unit>>()
    val dialogEvents: LiveData<Event<Unit>> get() = dialogEvent

    init {
        viewModelScope.launch { AppVersionCheckTask(this@LocalCtxBottomSheetDialogViewModel).checkAppVersion() }
    }
}
