package jp.zenraren.android.player.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import analytics.FirebaseEventLogger
import app.domain.ContentUrlProvider
import app.domain.CrashlyticsUseCase
import app.domain.VersionCheckUseCase
import app.domain.LoginUseCase
import app.domain.PlayerSettingsProvider
import app.network.RequestHeaderBuilder
import jp.zenraren.android.player.dialog.ExceptionHandler
import jp.zenraren.android.player.model.Event
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Web screen state, exposed as LiveData flags and one-shot events.
 */
class WebViewModel(
    private val requestHeaderBuilder: RequestHeaderBuilder,
    val apiErrorHandler: ExceptionHandler,
    private val webUseCase: ContentUrlProvider,
    private val loginUseCase: LoginUseCase,
    settingsUseCase: PlayerSettingsProvider,
    val versionCheckUseCase: VersionCheckUseCase,
    private val crashlyticsUseCase: CrashlyticsUseCase,
    private val firebaseAnalyticsHelper: FirebaseEventLogger,
) : ViewModel() {

    companion object

    /**
     * An atomic flag, so it can be read and set from several threads without locking.
     */
    private val isBusy = AtomicBoolean(false)

    /**
     * Each *View property is the same mutable object as its backing field, not a read-only copy. A
     * value posted through either one is seen by both.
     */
    val loadingState = MutableLiveData(false)
    val loadingStateView = loadingState
    val errorState = MutableLiveData(false)
    val errorStateView = errorState
    val reloadState = MutableLiveData(false)
    val reloadStateView = reloadState
    /**
     * Public and mutable, with no synchronisation.
     */
    var pageLoaded = false
    private val _dialogEvents = MutableLiveData<Event<Unit>>()
    val dialogEventsView = _dialogEvents
    private val _navigationEvents = MutableLiveData<Event<Unit>>()
    val navigationEventsView = _navigationEvents
    private val _finishEvents = MutableLiveData<Event<Unit>>()
    val finishEventsView = _finishEvents
    private val _retryEvents = MutableLiveData<Event<Unit>>()
    val retryEventsView = _retryEvents
}
