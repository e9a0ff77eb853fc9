/*
 * Loads the Murket list for a store screen, filters it with the user's download content filters,
 * and turns load, login and error state into LiveData for the screen. Fetching is driven by
 * refreshEvent: the collector in init fetches on its initial value and again each time onRefresh
 * assigns a new Event, cancelling any fetch still running. The fetched list and the filter flow
 * both feed murkets, which reruns the suspend filter on each change. onCreate and onRefresh read
 * login status, which gates showContent, showRetry and isRefreshable.
 */
package jp.zenraren.android.player.ui.viewmodel

import app.domain.DownloadContentsFilterUseCase
import app.domain.LoginUseCase
import app.domain.MurketStoreUseCase
import app.domain.ContentUrlProvider
import app.domain.PlayerSettingsProvider
import app.download.ContentsLiveDataHolder
import app.mapper.MutableValue
import app.repository.LoginMailAddressFlow
import kotlinx.coroutines.flow.flowOf
import app.viewmodel.AlbumListState

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map

import jp.zenraren.android.player.data.api.ApiResponseException
import jp.zenraren.android.player.dialog.DialogEventChannels
import jp.zenraren.android.player.dialog.DialogRequestImpl
import jp.zenraren.android.player.dialog.ExceptionHandler
import jp.zenraren.android.player.dialog.DialogRequest
import jp.zenraren.android.player.dialog.DialogViewModelImpl
import jp.zenraren.android.player.model.ContentsFilter
import jp.zenraren.android.player.model.Event
import jp.zenraren.android.player.model.Murket
import jp.zenraren.android.player.model.Result

import analytics.FirebaseEventLogger

import androidx.compose.runtime.internal.StabilityInferred

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

@StabilityInferred(parameters = 0)
class MurketStoreViewModel @AssistedInject constructor(
    private val dialogManager: DialogEventChannels,
    private val dialogViewModel: DialogViewModelImpl,
    private val storeRepository: ContentsLiveDataHolder,
    private val apiErrorHandler: ExceptionHandler,
    private val murketStoreUseCase: MurketStoreUseCase,
    private val loginUseCase: LoginUseCase,
    private val webUseCase: ContentUrlProvider,
    private val downloadContentsFilterUseCase: DownloadContentsFilterUseCase,
    private val firebaseAnalyticsHelper: FirebaseEventLogger,
    private val settingsUseCase: PlayerSettingsProvider,
    @Assisted private val openedByDynamicLinks: Boolean,
) : ViewModel(), AlbumListState, DefaultLifecycleObserver {

    @AssistedFactory
    interface Factory {
        fun create(openedByDynamicLinks: Boolean): MurketStoreViewModel
    }

    /**
     * Starts true, so the screen counts as logged in until a status call says otherwise; onCreate
     * changes it only when the call succeeds.
     */
    private val loggedInMutable = MutableLiveData(true)
    val loggedIn: LiveData<Boolean> = loggedInMutable // ログイン状態

    /**
     * Starts true and is set false only when a fetch in init finishes, whether it succeeded or
     * failed; nothing here sets it back to true.
     */
    private val loadingMutable = MutableLiveData(true)
    val loading: LiveData<Boolean> = loadingMutable
    override val isLoading: LiveData<Boolean> get() = loading
    override val isEmpty: LiveData<Boolean> get() = emptyView

    private val messageMutable = MutableLiveData("")
    val message: LiveData<String> = messageMutable

    // 表示判定
    val showContent = MediatorLiveData<Boolean>().apply {
        value = false
        listOf(loading, loggedIn).forEach { source ->
            addSource(source) {
                // Content shows once a fetch has finished and the user is logged in; loading still
                // true or loggedIn false hides it.
                value = loading.value == false && loggedIn.value == true
            }
        }
    }
    private val errorStateMutable = MutableLiveData(false)
    private val errorState: MutableLiveData<Boolean> = errorStateMutable
    private val emptyMutable = MutableLiveData(false)
    private val empty: LiveData<Boolean> = emptyMutable
    val showRetry = MediatorLiveData<Boolean>().apply {
        value = false
        listOf(errorState, empty, loggedIn).forEach { source ->
            addSource(source) {
                // Retry shows only for a logged-in user whose last fetch failed or came back
                // empty: loggedIn true, errorState false and empty true give true, while loggedIn
                // false gives false whatever the other flags are.
                value = loggedIn.value == true &&
                    (errorState.value == true || empty.value == true)
            }
        }
    }

    /**
     * Keeps only the ContentsFilter entries of the download filter flow; as LiveData its value is
     * null until the first emission, hence the orEmpty calls below.
     */
    private val contentsFilters =
        downloadContentsFilterUseCase.localStore.videoFlow.map { it.filterIsInstance<ContentsFilter>() }.asLiveData()

    // 表示するマーケット
    private val murketsMutable = MutableLiveData<List<Murket>>(emptyList())
    /**
     * Holds the running filter pass so that each new trigger cancels the previous one and only the
     * newest inputs write murkets.
     */
    private var filterJob: Job? = null
    val murkets: MediatorLiveData<List<Murket>> = MediatorLiveData<List<Murket>>().apply {
        addSource(murketsMutable) { list ->
            filterJob?.cancel()
            filterJob = viewModelScope.launch {
                value = filterMurkets(contentsFilters.value.orEmpty(), list)
            }
        }
        addSource(contentsFilters) { filters ->
            filterJob?.cancel()
            filterJob = viewModelScope.launch {
                value = filterMurkets(filters, murketsMutable.value.orEmpty())
            }
        }
        // The repository's value itself is unused; any change there just reruns the filter on the
        // current list and filters.
        addSource(storeRepository.contentsLiveData) {
            filterJob?.cancel()
            filterJob = viewModelScope.launch {
                value = filterMurkets(
                    contentsFilters.value.orEmpty(),
                    murketsMutable.value.orEmpty(),
                )
            }
        }
    }
    val hasMurkets: MediatorLiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        // Follows the unfiltered fetch result, so it can be true while the filtered murkets list
        // is empty.
        addSource(murketsMutable) { value = it.isNotEmpty() }
    }
    val emptyView: MediatorLiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        // Reads loading only at the moment murkets changes, since loading is not one of its
        // sources.
        addSource(murkets) { value = it.isEmpty() && loading.value == false }
    }
    private val errorEventMutable = MutableLiveData<Event<String>>()
    val errorEvent = errorEventMutable

    // 更新ボタン
    val isRefreshable = MediatorLiveData<Boolean>().apply {
        value = true
        listOf(hasMurkets, errorState, empty, loggedIn).forEach { source ->
            addSource(source) {
                // For example, after a successful non-empty fetch hasMurkets is true and refresh
                // is enabled; once loggedIn turns false it is disabled regardless of the other
                // flags.
                value = loggedIn.value == true &&
                    (hasMurkets.value == true || errorState.value == true || empty.value == true)
            }
        }
    }

    val isDynamicLinks: Boolean? by MutableValue(openedByDynamicLinks)

    private val refreshingMutable = MutableLiveData(false)
    val refreshing: LiveData<Boolean> = refreshingMutable

    fun showDialog(dialogRequest: DialogRequest) = dialogViewModel.registerDialogRequest(dialogRequest)

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        viewModelScope.launch {
            val result = loginUseCase.getLoginAuthStatus()
            if (result is Result.Success) {
                loggedInMutable.value = result.data.recochoku.isLogin
            }
        }
    }

    // 更新ボタン
    override fun onRefresh() {
        viewModelScope.launch {
            // On success the pair is (logged in but Murket not linked, logged in). For errors other
            // than COM503 it reuses the current retry and error flags instead.
            val (isAccountInvalid, hasErrorMessage) = when (val result = loginUseCase.getLoginAuthStatus()) {
                is Result.Success -> {
                    val success = result.data
                    // Logged in on the recochoku side but not on the murket side counts as an
                    // invalid account.
                    val isAccountInvalid =
                        success.recochoku.isLogin && !success.murket.isLogin
                    Pair(isAccountInvalid, success.recochoku.isLogin)
                }

                is Result.Error -> {
                    val error = result.exception
                    val errorId = (error as? ApiResponseException)?.errorId
                    // An errorId starting with COM503 marks the user logged out, passes the error
                    // to the handler and returns without a reload; a null errorId or any other id
                    // takes the first branch.
                    if (errorId?.startsWith("COM503") != true) {
                        // With errorState false the code below emits request 101; with errorState
                        // true it emits 102 only if showRetry is true, and otherwise no dialog.
                        val isError = errorState.value ?: false
                        val hasRetry = showRetry.value ?: false
                        Pair(hasRetry, isError)
                    } else {
                        loggedInMutable.value = false
                        apiErrorHandler.handleException(result.exception)
                        return@launch
                    }
                }

                else -> Pair(false, false)
            }
            // Not logged in, or a result that is neither Success nor Error, emits request 101; on
            // every path reaching here the reload is still requested afterwards.
            if (!hasErrorMessage) {
                dialogManager.emitAction(DialogRequestImpl(101))
            } else if (isAccountInvalid) {
                dialogManager.emitAction(DialogRequestImpl(102))
            }
            // Assigning a new Event is what the collector in init waits on to fetch again.
            refreshEvent.value = Event(Unit)
        }
    }

    /**
     * Declared before init so it is set up when the collector starts; its initial value triggers
     * the first fetch.
     */
    private val refreshEvent = MutableStateFlow(Event(Unit))

    /**
     * Lets a newer refresh cancel a fetch that is still running before starting its own.
     */
    private var loadJob: Job? = null

    init {
        dialogViewModel.fetchDialogManager(this)
        viewModelScope.launch {
            refreshEvent.collect {
                loadJob?.cancel()
                loadJob = launch {
                    when (val result = murketStoreUseCase.getMurkets()) {
                        is Result.Success -> {
                            murketsMutable.value = result.data
                            // Comes from the unfiltered result, so a non-empty fetch that filters
                            // down to nothing leaves it false.
                            emptyMutable.value = result.data.isEmpty()
                            errorStateMutable.value = false
                        }

                        is Result.Error -> {
                            // The previous list and empty flag are kept, so earlier Murkets can
                            // stay on screen alongside the retry state.
                            errorStateMutable.value = true
                            apiErrorHandler.handleException(result.exception)
                        }

                        else -> Unit
                    }
                    loadingMutable.value = false
                    refreshingMutable.value = false
                }
            }
        }
        viewModelScope.launch {
            // The message (the account's mail address, as the app.viewmodel twin's toolbar shows)
            // is fetched once per view model, not on refresh.
            LoginMailAddressFlow(flowOf(loginUseCase.getLoginAuthStatus())).collect { messageMutable.value = it }
        }
    }

    companion object

    // 取得したコンテンツから Murket だけを残す
    private suspend fun filterMurkets(
        filters: List<ContentsFilter>,
        list: List<Murket>,
    ): List<Murket> = downloadContentsFilterUseCase.applyFilter(list, filters)
}
