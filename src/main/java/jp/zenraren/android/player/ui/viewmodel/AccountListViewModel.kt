/*
 * Backs the account list screen: it holds login state, the entered account id and password, and
 * the main account title as Compose state, and the online flag and login mode as LiveData. The
 * constructor resolves the Recochoku, music store and withdrawal URLs once, then starts coroutines
 * in viewModelScope that fill this state. The online flag and the network check are merged into
 * one login mode by a MediatorLiveData. logoutAtMusicStore resets the local state at once and
 * fires a logout event, while the server logout runs in the background.
 */
package jp.zenraren.android.player.ui.viewmodel

import analytics.FirebaseEventLogger
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import service.config.UrlBuilder
import app.domain.ContentUrlProvider
import app.domain.DownloadContentsFilterUseCase
import app.domain.LoginUseCase
import app.domain.RecochokuUseCase
import app.download.SystemDownloadContentsController
import kotlinx.coroutines.CoroutineDispatcher
import jp.zenraren.android.player.dialog.DialogRequest
import jp.zenraren.android.player.dialog.DialogViewModelImpl
import jp.zenraren.android.player.dialog.ExceptionHandler
import jp.zenraren.android.player.model.Event
import kotlinx.coroutines.launch
import app.network2.NetworkQuery
import app.rights.EmptyRights
import app.preferences.BuildChannel
import app.viewmodel.AccountListFetchLoginCoroutine
import app.viewmodel.confirmExpiryForVtkt
import app.viewmodel.FetchIsLoginAtRecochokuTask
import app.viewmodel.FunctionObserverAdapter
import app.viewmodel.GetRecochokuAccountTask
import app.viewmodel.LoginMode
import app.viewmodel.LoginStateCombiner

class AccountListViewModel(
    val loginUseCase: LoginUseCase,
    val downloadContentFilterUseCase: DownloadContentsFilterUseCase,
    val webUseCase: ContentUrlProvider,
    val firebaseAnalyticsHelper: FirebaseEventLogger,
    val dialogViewModel: DialogViewModelImpl,
    val apiErrorHandler: ExceptionHandler,
    networkQuery: NetworkQuery,
    scheduler: CoroutineDispatcher,
    val systemDownloadController: SystemDownloadContentsController,
    val recochokuUseCase: RecochokuUseCase,
) : ViewModel(), DefaultLifecycleObserver {
    /**
     * Starts as null, so the UI can tell "no value yet" apart from true or false.
     */
    val _loginState = mutableStateOf<Boolean?>(null)
    /**
     * The view properties here are the same objects as their backing fields, not read-only copies,
     * so writes through either are seen by both.
     */
    val loginStateView = _loginState

    val _isOnline = MutableLiveData(false)

    /**
     * Assigned in init, where its two sources are attached.
     */
    val _loginMode: MediatorLiveData<LoginMode>

    val _logoutEvent = MutableLiveData<Event<Unit>>()
    val logoutEventView = _logoutEvent

    val recochokuLoginUrl: String
    val musicStoreLoginUrl: String
    val musicStoreLogoutUrl: String
    val withdrawalUrl: String

    val _accountIdState = mutableStateOf("")
    val accountIdView = _accountIdState

    val mainAccountTitle = mutableStateOf("")

    val _passwordState = mutableStateOf("")
    val passwordView = _passwordState

    init {
        // Despite its name, this only records whether the network query reports any validated
        // internet capabilities at construction time.
        val isLoggedIn = MutableLiveData(networkQuery.validatedInternetCapabilities.isEmpty().not())
        _loginMode = MediatorLiveData<LoginMode>()
        // This default holds until either source emits.
        _loginMode.value = LoginMode.ONLINE_LOGOUT
        // Each source gets its own combiner over the same pair, so a change to either one
        // recomputes the mode from both.
        listOf(_isOnline, isLoggedIn).forEach {
                _loginMode.addSource(it, FunctionObserverAdapter(LoginStateCombiner(_loginMode, _isOnline, isLoggedIn)))
        }

        recochokuLoginUrl = ContentUrlProvider.resolveUrl(webUseCase, "login/recochoku")
        musicStoreLoginUrl = ContentUrlProvider.resolveUrl(webUseCase, "login/musicstore")
        musicStoreLogoutUrl = ContentUrlProvider.resolveUrl(webUseCase, "logout/musicstore")

        // Production builds always use the production domain; otherwise the front environment decides
        val frontEnv = webUseCase.settingsRepository.getFrontEnvironment()
        val appEnvironment = webUseCase.appEnvironment
        val webDomain = if (appEnvironment.isProduct()) {
            UrlBuilder.ZenraRenHost
        } else {
            // Only STAGE and PRODUCT pick their own hosts; for example, a non-production app with
            // STAGE gets StgZenraRenHost, while both develop channels and any other value fall
            // back to DevWebHost.
            when (frontEnv) {
                BuildChannel.DEVELOP_API_1 -> UrlBuilder.DevWebHost
                BuildChannel.DEVELOP -> UrlBuilder.DevWebHost
                BuildChannel.STAGE -> UrlBuilder.StgZenraRenHost
                BuildChannel.PRODUCT -> UrlBuilder.ZenraRenHost
                else -> UrlBuilder.DevWebHost
            }
        }
        withdrawalUrl = webDomain.buildUrl("app_withdrawal")

        dialogViewModel.fetchDialogManager(this)
        // Both fetches run at the same time in viewModelScope, so they stop when the view model is
        // cleared and their finishing order is not fixed.
        viewModelScope.launch { FetchIsLoginAtRecochokuTask(this@AccountListViewModel).run() }
        viewModelScope.launch { AccountListFetchLoginCoroutine(this@AccountListViewModel)() }
    }

    fun logoutAtMusicStore() {
        loginUseCase.saveVtkt("")
        _passwordState.value = ""
        // The server logout is launched and not awaited, so the local resets below and the logout
        // event happen before the request completes.
        viewModelScope.launch {
            loginUseCase.loginRepository.logoutAtMusicStore()
        }
        _isOnline.value = false
        downloadContentFilterUseCase.localStore.clearFilters()
        // A new Event is posted on each logout, so observers are told every time.
        _logoutEvent.value = Event(Unit)
        systemDownloadController.options.dependency.resetDownloadProcess(EmptyRights.EmptyRightsFirst)
    }

    /** Reads the main (Recochoku) account's name into [mainAccountTitle]. */
    fun fetchMainAccount() {
        viewModelScope.launch { GetRecochokuAccountTask(this@AccountListViewModel).run() }
    }

    fun requestDialog(dialogRequest: DialogRequest) {
        dialogViewModel.registerDialogRequest(dialogRequest)
    }

    /**
     * Runs every time an observed lifecycle reaches started, so the vtkt expiry is checked again
     * on each return to the screen.
     */
    override fun onStart(owner: LifecycleOwner) {
        super.onCreate(owner)
        viewModelScope.launch { confirmExpiryForVtkt() }
    }
}
