/*
 * Backs a web login screen. requestLoginRecochoku, loginMagi and deleteRecochokuSessionKey each
 * launch a coroutine in viewModelScope that receives this view model, so that code works through
 * its internal fields and LiveData. Each View property is the same MutableLiveData object as its
 * backing field, and retryEventsView is the very object dialogEventsView holds. All launched work
 * is cancelled when the view model is cleared.
 */
package jp.zenraren.android.player.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.viewmodel.DeleteMusicStoreSessionKeyAction
import app.viewmodel.LoginMagiJob
import app.viewmodel.LoginRecochokuCoroutine
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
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

class WebViewModel(
    internal val requestHeaderBuilder: RequestHeaderBuilder,
    val apiErrorHandler: ExceptionHandler,
    internal val webUseCase: ContentUrlProvider,
    internal val loginUseCase: LoginUseCase,
    settingsUseCase: PlayerSettingsProvider,
    val versionCheckUseCase: VersionCheckUseCase,
    internal val crashlyticsUseCase: CrashlyticsUseCase,
    internal val firebaseAnalyticsHelper: FirebaseEventLogger,
) : ViewModel() {

    companion object

    /**
     * Starts false; being atomic, it can be tested and set from several coroutines without a lock.
     */
    internal val isBusy = AtomicBoolean(false)

    val loadingState = MutableLiveData(false)
    val loadingStateView = loadingState
    val errorState = MutableLiveData(false)
    val errorStateView = errorState
    val reloadState = MutableLiveData(false)
    val reloadStateView = reloadState
    /**
     * This is a plain var, so observers get no notice when it changes.
     */
    var pageLoaded = false
    /** Posted by the error view's retry button; the fragment reloads the page on it. */
    val dialogEventsView = MutableLiveData<Event<Unit>>()
    private val _navigationEvents = MutableLiveData<Event<Unit>>()
    val navigationEventsView = _navigationEvents
    private val _finishEvents = MutableLiveData<Event<Unit>>()
    val finishEventsView = _finishEvents
    /**
     * Because it aliases dialogEventsView, one post reaches observers of both properties.
     */
    val retryEventsView = dialogEventsView
    val auIdLogoutEvent = MutableLiveData<Event<Unit>>()

    /** The Recochoku login page handed back its auth URL: logs in the account it names. */
    fun requestLoginRecochoku(url: String) {
        // getQueryParameter returns the decoded value, and when mailAddress is absent, orEmpty
        // turns the null into an empty user id.
        val userId = Uri.parse(url).getQueryParameter("mailAddress").orEmpty()
        viewModelScope.launch { LoginRecochokuCoroutine(this@WebViewModel, userId).run() }
    }

    /** Logs in to the music store with the VTKT the au ID login left in the cookies. */
    fun loginMagi(magiToken: String) {
        // A fresh Ref.ObjectRef is made on each call, so no value carries over from one login to
        // the next.
        viewModelScope.launch { LoginMagiJob(Ref.ObjectRef<String>(), this@WebViewModel, magiToken)() }
    }

    fun deleteRecochokuSessionKey() {
        viewModelScope.launch { DeleteMusicStoreSessionKeyAction(this@WebViewModel).execute() }
    }
}
