/*
 * Drives a list screen of ZenraRen rights albums. A collector started by the first onCreate loads
 * albums into rightsAlbumSource whenever eventChannel gets a value, and every login status
 * emission also pushes such a value. A change to the raw list, to the stored filters or to
 * contentsRepository.contentsLiveData cancels any running filter job and starts a new one, which
 * publishes the filtered albums to rightsAlbum. Booleans derived from the raw and filtered lists
 * tell the screen whether albums exist and whether any are shown.
 */
package jp.zenraren.android.player.ui.viewmodel

import kotlinx.coroutines.Job

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope

import common.LoginStatusProvider

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import jp.zenraren.android.player.dialog.DialogEventChannels
import jp.zenraren.android.player.dialog.DialogRequestImpl
import jp.zenraren.android.player.dialog.ExceptionHandler
import jp.zenraren.android.player.model.Result
import jp.zenraren.android.player.model.ContentsFilter
import jp.zenraren.android.player.model.Event
import jp.zenraren.android.player.model.ZenraRenRightsAlbumImpl

import app.download.ContentsLiveDataHolder

import app.domain.DownloadContentsFilterUseCase
import app.domain.LoginUseCase
import app.domain.ContentUrlProvider
import app.domain.PlayerSettingsProvider
import app.domain.ZenraRenUseCase

import app.mapper.MutableValue

/**
 * List screen view model. defaultZenraRenCode is supplied at creation and becomes zenraRenCode.
 */
class ZenraRenViewModel @AssistedInject constructor(
    private val dialogManager: DialogEventChannels,
    private val apiErrorHandler: ExceptionHandler,
    private val contentsRepository: ContentsLiveDataHolder,
    private val zenraRenUseCase: ZenraRenUseCase,
    private val loginUseCase: LoginUseCase,
    private val webUseCase: ContentUrlProvider,
    private val downloadContentsFilterUseCase: DownloadContentsFilterUseCase,
    private val settingUseCase: PlayerSettingsProvider,
    @Assisted private val defaultZenraRenCode: String,
) : ViewModel(), LoginStatusProvider, DefaultLifecycleObserver {

    companion object

    /**
     * Anything the filter returns that is not a ZenraRenRightsAlbumImpl is dropped. An empty album
     * list gives an empty result.
     */
    private suspend fun filterRightsAlbums(
        albums: List<ZenraRenRightsAlbumImpl>,
        filters: List<ContentsFilter>
    ): List<ZenraRenRightsAlbumImpl> {
        // The filter use case is handed the whole list at once, and its result is narrowed back to
        // the album type.
        return downloadContentsFilterUseCase.filter(albums, filters)
            .mapNotNull { content -> content as? ZenraRenRightsAlbumImpl }
    }

    private fun refilterRightsAlbums(
        albums: List<ZenraRenRightsAlbumImpl>,
        filters: List<ContentsFilter>
    ) {
        // Cancelling first means rapid changes from several sources leave only the newest filter
        // run alive.
        refreshJob?.cancel()
        refreshJob = viewModelScope.launch {
            val filtered = filterRightsAlbums(albums, filters)
            // A job cancelled after its filter returned must not overwrite the result of the newer
            // job, so the value is set only while this job is still active.
            if (isActive) rightsAlbum.value = filtered
        }
    }

    /**
     * 画面が更新中かを表すフラグ
     */
    override val loading: LiveData<Boolean>
        get() = loadingState
    private val loadingState = MutableLiveData(true)

    /**
     * 画面が表示状態にあるかを表すフラグ
     */
    override val visible: LiveData<Boolean>
        get() = visibleState
    /**
     * Property initializers run in order, so loadingState already holds true here and visibility
     * starts true; declaring this above loadingState would start it null.
     */
    private val visibleState: MutableLiveData<Boolean> = MutableLiveData(loadingState.value)


    /**
     * 更新操作
     */
    private val eventChannel = MutableStateFlow(Event(Unit))
    private var loadJob: Job? = null

    /**
     * エラーのメッセージ
     */
    val errorMessage: LiveData<String>
        get() = errorMessageState
    private val errorMessageState = MutableLiveData("")

    private val combinedState = MediatorLiveData<Boolean>()

    init {
        combinedState.value = false
        for (data in listOf(visible, loading)) {
            combinedState.addSource(data) {
                combinedState.value = visible.value == true && loading.value == true
            }
        }
    }

    /**
     * リフレッシュを表すステート
     */
    val refreshing: LiveData<Boolean>
        get() = refreshingState
    private val refreshingState = MutableLiveData<Boolean>()

    /**
     * Keeps only ContentsFilter elements from the stored flow. asLiveData collects only while
     * observed, so the value is null before the first emission, which is why readers use orEmpty.
     */
    private val filterSource: LiveData<List<ContentsFilter>> =
        downloadContentsFilterUseCase.localStore.albumFlow
            .map { filters -> filters.filterIsInstance<ContentsFilter>() }
            .asLiveData()
    /**
     * Starts empty, so the first filter run before any fetch yields an empty list.
     */
    private val rightsAlbumSource = MutableLiveData<List<ZenraRenRightsAlbumImpl>>(emptyList())
    private var refreshJob: Job? = null

    val rightsAlbum = MediatorLiveData<List<ZenraRenRightsAlbumImpl>>()
    val albumsState = MediatorLiveData<Boolean>()
    val rightsAlbumEnabled = MediatorLiveData<Boolean>()

    init {
        // MediatorLiveData observes its sources only while rightsAlbum itself has active
        // observers, so filtering runs only while the screen watches rightsAlbum.
        rightsAlbum.addSource(rightsAlbumSource) { albums ->
            refilterRightsAlbums(albums, filterSource.value.orEmpty())
        }
        rightsAlbum.addSource(filterSource) { filters ->
            refilterRightsAlbums(rightsAlbumSource.value.orEmpty(), filters)
        }
        // The contents value itself is ignored; any change re-runs the filter on the current
        // albums and filters.
        rightsAlbum.addSource(contentsRepository.contentsLiveData) {
            refilterRightsAlbums(
                rightsAlbumSource.value.orEmpty(),
                filterSource.value.orEmpty()
            )
        }

        // albumsState follows the unfiltered list and rightsAlbumEnabled the filtered one.
        // Example: three albums that all fail the filters give albumsState true and
        // rightsAlbumEnabled false.
        albumsState.addSource(rightsAlbumSource) { albums -> albumsState.value = albums.isNotEmpty() }

        rightsAlbumEnabled.addSource(rightsAlbum) { albums ->
            rightsAlbumEnabled.value = albums.isNotEmpty()
        }
    }

    private val eventState = MutableLiveData<Event<Unit>>()
    val event: LiveData<Event<Unit>>
        get() = eventState

    private val messageState = MutableLiveData<Event<String>>()
    val message: LiveData<Event<String>>
        get() = messageState

    val zenraRenCode: String by MutableValue(defaultZenraRenCode)

    private var _initialized = true

    private val initialCombined = MediatorLiveData<Boolean>()

    init {
        // Starts true until a source delivers. Before the first fetch finishes, refreshingState is
        // null, so the computed value is false.
        initialCombined.value = true
        for (data in listOf(
            albumsState,
            refreshingState,
            loadingState
        )) {
            initialCombined.addSource(data) {
                initialCombined.value =
                    albumsState.value == true && refreshingState.value == false && loadingState.value == false
            }
        }

        viewModelScope.launch {
            // Each login status emission asks the collector in onCreate for a fresh album load,
            // provided the new Event compares unequal to the current one.
            loginUseCase.loginRepository.isLogin().collect {
                eventChannel.value = Event(Unit)
            }
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // Runs in viewModelScope, so loading continues across owners, and loadJob keeps a later
        // onCreate from adding a second collector.
        if (loadJob == null) loadJob = viewModelScope.launch {
            // 画面の初期状態のデータを取得: every event of eventChannel loads the albums again
            eventChannel.collect {
                loadingState.value = true
                // Both result branches fall through to clearing loading and refreshing; on an
                // Error result the previous albums stay in rightsAlbumSource.
                when (val result = zenraRenUseCase.getAlbums()) {
                    is Result.Success -> rightsAlbumSource.value = result.data
                    is Result.Error -> apiErrorHandler.handleException(result.exception)
                }
                loadingState.value = false
                refreshingState.value = false
            }
        }
    }

    override fun onRefresh() {
        // refreshing is null until the first load finishes, so an early refresh emits no dialog
        // action, while the reload event is still written.
        if (refreshing.value == false) {
            dialogManager.emitAction(DialogRequestImpl(101))
        }
        eventChannel.value = Event(Unit)
    }

    /**
     * Dagger matches assisted parameters by type, so the String passed here becomes
     * defaultZenraRenCode despite the different name.
     */
    @AssistedFactory
    interface Factory {
        fun create(
            zenraRenCode: String
        ): ZenraRenViewModel
    }
}
