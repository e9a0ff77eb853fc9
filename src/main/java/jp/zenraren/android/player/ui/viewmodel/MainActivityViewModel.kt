/*
 * Holds the main activity's UI state as three Boolean LiveData pairs, each a mutable source with a
 * read-only view, and all start at false. On creation it hands itself to the dialog and browser
 * delegates. It then starts collecting app-notice availability into a footer badge collector for
 * as long as viewModelScope lives.
 */
package jp.zenraren.android.player.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.viewmodel.MainActivityFooterBadgeCollector
import app.viewmodel.MainNavDestinationListener
import app.viewmodel.OpenBrowserViewModelDelegate
import jp.zenraren.android.player.dialog.DialogViewModelImpl
import kotlinx.coroutines.launch
import app.domain.AppNoticesUseCase

class MainActivityViewModel(
    internal val dialogViewModel: DialogViewModelImpl,
    val openBrowserDelegate: OpenBrowserViewModelDelegate,
    private val appNoticesUseCase: AppNoticesUseCase,
) : ViewModel() {

    val busyStateLive = MutableLiveData(false)
    val busyState: LiveData<Boolean> = busyStateLive
    val visibleStateLive: MutableLiveData<Boolean> = MutableLiveData(false)
    val visibleState: LiveData<Boolean> = visibleStateLive
    val flagStateLive: MutableLiveData<Boolean> = MutableLiveData(false)
    val flagState: LiveData<Boolean> = flagStateLive

    /**
     * Created during property initialization, before the init block runs.
     */
    val eventFlow = MainNavDestinationListener(this)

    /**
     * The delegates receive this instance before notice collection is launched.
     */
    init {
        dialogViewModel.fetchDialogManager(this)
        openBrowserDelegate.fetchOpenBrowserRequest(this)
        viewModelScope.launch { collectAppNotices() }
    }

    /**
     * Suspends for as long as the availability flow is collected, and is cancelled with
     * viewModelScope when the ViewModel is cleared.
     */
    suspend fun collectAppNotices() {
        appNoticesUseCase.availability.collect(MainActivityFooterBadgeCollector(this))
    }

}
