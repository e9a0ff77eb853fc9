/*
 * Holds the state of a Murket store list screen. The raw murkets list, the content filters and the
 * download state are merged into murketList through MediatorLiveData, and separate mediators
 * derive the canSubmit, enableSearch and buttonActive flags from loading, progress and hasFilters.
 * init wires all mediators and launches the login fetches, and onCreate starts the content fetch
 * once the view model is registered as a lifecycle observer. onRefresh checks the login status,
 * may emit dialog request 101 or 102, then pushes a new Event to eventFlow.
 */
package app.viewmodel

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import analytics.FirebaseEventLogger
import app.mapper.MutableValue
import app.domain.ContentUrlProvider
import app.domain.LoginUseCase
import app.domain.RecochokuUseCase
import app.domain.PlayerSettingsProvider
import app.domain.DownloadContentsFilterUseCase
import app.domain.MurketStoreUseCase
import app.download.ContentsLiveDataHolder
import app.ui.callbacks.MediatorValueCallback
import app.ui.callbacks.RecochokuListHandler
import jp.zenraren.android.player.data.api.ApiResponseException
import jp.zenraren.android.player.dialog.DialogEventChannels
import jp.zenraren.android.player.dialog.DialogRequest
import jp.zenraren.android.player.dialog.DialogRequestImpl
import jp.zenraren.android.player.dialog.DialogViewModelImpl
import jp.zenraren.android.player.dialog.ExceptionHandler
import jp.zenraren.android.player.model.ContentsFilter
import jp.zenraren.android.player.model.Event
import jp.zenraren.android.player.model.LoginAuthStatus
import jp.zenraren.android.player.model.Murket
import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * Many fields are internal because helper classes built in init and onCreate receive this view
 * model and read or write them.
 */
class MurketStoreViewModel(
    private val dialogManager: DialogEventChannels,
    private val dialogViewModel: DialogViewModelImpl,
    private val storeState: ContentsLiveDataHolder,
    internal val apiErrorHandler: ExceptionHandler,
    internal val murketStoreUseCase: MurketStoreUseCase,
    internal val loginUseCase: LoginUseCase,
    internal val webUseCase: ContentUrlProvider,
    private val downloadContentsFilterUseCase: DownloadContentsFilterUseCase,
    internal val firebaseAnalyticsHelper: FirebaseEventLogger,
    internal val settingsUseCase: PlayerSettingsProvider,
    private val dynamicLinksEnabled: Boolean,
    internal val recochokuUseCase: RecochokuUseCase,
) : ViewModel(), AlbumListState, DefaultLifecycleObserver {
    internal var refreshJob: Job? = null
    /**
     * Starts true, so the derived flags treat the screen as loading until something sets it false;
     * onRefresh clears it on a COM503 error.
     */
    internal val loading = MutableLiveData<Boolean>(true)
    override val isLoading: LiveData<Boolean>
        get() = loading
    /**
     * onRefresh assigns a new Event(Unit) here after every refresh that gets past the COM503
     * check.
     */
    internal val eventFlow = MutableStateFlow(Event(Unit))
    /**
     * Exposed as isEmpty and also an input of canSubmit.
     */
    internal val showButton = MutableLiveData<Boolean>(true)
    override val isEmpty: LiveData<Boolean>
        get() = showButton

    internal val searchText = MutableLiveData<String>("")

    val query: MutableLiveData<String>
        get() = searchText

    /**
     * Recomputed by PairAndCombiner whenever showButton or loading changes; init sets false first.
     */
    val canSubmit = MediatorLiveData<Boolean>()
    private val progress = MutableLiveData<Boolean>(false)
    val progressState: MutableLiveData<Boolean>
        get() = progress
    internal val hasFilters = MutableLiveData<Boolean>(false)
    val hasFiltersState: MutableLiveData<Boolean>
        get() = hasFilters
    /**
     * Derived from progress, hasFilters and loading; onRefresh also reads it for isPremium when
     * the login call fails.
     */
    val enableSearch = MediatorLiveData<Boolean>()
    /**
     * Keeps only the ContentsFilter elements of videoFlow; asLiveData collects only while the
     * LiveData has an active observer.
     */
    internal val contentsFilters: LiveData<List<ContentsFilter>> =
        downloadContentsFilterUseCase.localStore.videoFlow.map { it.filterIsInstance<ContentsFilter>() }.asLiveData()
    /**
     * Starts empty; it is a source for both murketList and matchingSize.
     */
    internal val murkets = MutableLiveData<List<Murket>>(emptyList())
    val murketList = MediatorLiveData<List<Murket>>()
    /**
     * buttonActive reads a null value here as 0.
     */
    val matchingSize: MediatorLiveData<Int> = MediatorLiveData<Int>()
    val filteredSize: MediatorLiveData<Boolean> = MediatorLiveData<Boolean>()
    internal val errorEvents = MutableLiveData<Event<String>>()
    val errorEvent: MutableLiveData<Event<String>>
        get() = errorEvents
    val buttonActive = MediatorLiveData<Boolean>()
    internal val isDynamicLinks: Boolean? by MutableValue(dynamicLinksEnabled)
    internal val refreshing = MutableLiveData<Boolean>(false)
    val isRefreshing: MutableLiveData<Boolean>
        get() = refreshing

    /**
     * Each call launches a separate FetchMurketStoreContentsCoroutine run, which is cancelled with
     * viewModelScope when the view model is cleared.
     */
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        viewModelScope.launch { FetchMurketStoreContentsCoroutine(this@MurketStoreViewModel).run() }
    }

    /**
     * Not logged in gives request 101, and logged in without a linked Murket account gives 102.
     * Otherwise no dialog is shown.
     */
    override fun onRefresh() {
        viewModelScope.launch {
            val loginStatus = loginUseCase.getLoginAuthStatus()

            var isLoggedIn = false
            var isPremium = false
            when (loginStatus) {
                is Result.Success -> {
                    val authStatus = loginStatus.data as LoginAuthStatus
                    isLoggedIn = authStatus.recochoku.isLogin
                    @Suppress("LiftReturnOrAssignment")
                    if (isLoggedIn) {
                        // isPremium is true when no Murket account is linked. It is only
                        // evaluated for logged-in users and selects dialog 102.
                        isPremium = !authStatus.murket.isLogin
                    }
                }
                is Result.Error -> {
                    val e = loginStatus.exception
                    // errorId is nullable, so a missing id takes the else branch; only COM503
                    // stops the refresh before any dialog or eventFlow update.
                    if (e is ApiResponseException && e.errorId?.contains("COM503") == true) {
                        loading.value = false
                        apiErrorHandler.handleException(loginStatus.exception)
                        return@launch
                    } else {
                        // For other errors, the current progress and enableSearch values are used
                        // as the logged-in and premium flags, and each counts as false when unset.
                        isLoggedIn = progress.value ?: false
                        isPremium = enableSearch.value ?: false
                    }
                }
                else -> Unit
            }

            // Example: Success with recochoku and murket both logged in gives isLoggedIn true and
            // isPremium false, so no dialog; with recochoku logged out it gives 101 whatever the
            // murket state is.
            if (!isLoggedIn) {
                dialogManager.emitAction(DialogRequestImpl(101))
            } else if (isPremium) {
                dialogManager.emitAction(DialogRequestImpl(102))
            }

            eventFlow.value = Event(Unit)
        }
    }

    /**
     * Suspends, so it must be called from a coroutine.
     */
    suspend fun filterMurkets(list1: List<Murket>, list2: List<ContentsFilter>): List<Murket> {
        return downloadContentsFilterUseCase.applyFilter(list1, list2)
    }
    /** Loads the signed-in account's mail address into [query], which the toolbar shows. */
    fun onContentsRefresh() {
        viewModelScope.launch { getRecochokuAccount() }
    }

    /**
     * Registers the request with dialogViewModel, unlike onRefresh, which emits through
     * dialogManager.
     */
    fun showDialog(dialogRequest: DialogRequest) {
        dialogViewModel.registerDialogRequest(dialogRequest)
    }
    /**
     * Placed after every property declaration, so all the LiveData it wires are already
     * initialised when it runs.
     */
    init {
        // A mediator plugs its sources only while it has active observers, and each source that
        // already holds a value then delivers it at once.
        canSubmit.value = false
        // A new combiner is built for each source, and each is given all of its inputs.
        for (data in listOf<LiveData<*>>(showButton, loading)) {
            canSubmit.addSource(data, Observer(PairAndCombiner(canSubmit, showButton, loading)))
        }

        enableSearch.value = false
        for (data in listOf<LiveData<*>>(progress, hasFilters, loading)) {
            enableSearch.addSource(
                data,
                Observer(ListVisibilityCombiner(enableSearch, progress, hasFilters, loading))
            )
        }

        // murketList has three inputs, each with its own handler that receives this view model.
        murketList.addSource(murkets, Observer(MurketListUpdater(this, murketList)))
        murketList.addSource(contentsFilters, Observer(MurketListObserver(this, murketList)))
        murketList.addSource(storeState.contentsLiveData, Observer(MurketContentsHandler(this, murketList)))

        matchingSize.addSource(murkets, Observer(MediatorValueCallback(matchingSize)))

        // filteredSize depends on murketList, so it updates only after one of murketList's sources
        // has fired.
        filteredSize.addSource(murketList, Observer(RecochokuListHandler(1, this, filteredSize)))

        buttonActive.value = true
        // Example: matchingSize 0, progress true, hasFilters true and loading false give false;
        // loading back to true or matchingSize 3 gives true, and a null progress or hasFilters
        // keeps it true.
        for (data in listOf<LiveData<*>>(matchingSize, progress, hasFilters, loading)) {
            buttonActive.addSource(
                data,
                Observer {
                    // Inactive only once a linked, logged-in load has finished with no murkets.
                    buttonActive.value = (matchingSize.value ?: 0) > 0 || progress.value != true ||
                        hasFilters.value != true || loading.value != false
                }
            )
        }
        dialogViewModel.fetchDialogManager(this)

        // Launched as independent coroutines, so neither waits for the other.
        viewModelScope.launch { fetchRecochokuLogin() }
        viewModelScope.launch { fetchMurketLogin() }

    }

    companion object

    /**
     * Takes only the dynamic-links flag; the implementation supplies every other constructor
     * dependency.
     */
    interface Factory {
        fun create(dynamicLinksEnabled: Boolean): MurketStoreViewModel
    }
}
