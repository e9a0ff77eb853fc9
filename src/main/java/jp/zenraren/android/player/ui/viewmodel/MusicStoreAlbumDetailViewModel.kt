/*
 * Loads the detail of one music store album, passed in through the assisted factory, and combines
 * login and load state into a single showState for the screen. The collector in init fetches on
 * retryEvent's initial value and again whenever onRefresh assigns a new Event, setting loading
 * around each fetch. onCreate reads the music store login status once into both loggedIn and
 * rightsChecked, and onRefresh uses rightsChecked to decide whether to emit dialog request 104.
 */
package jp.zenraren.android.player.ui.viewmodel

import app.domain.LoginUseCase
import app.domain.MusicStoreUseCase

import kotlinx.coroutines.launch

import app.download.DownloadAlbumViewModelImpl

import kotlinx.coroutines.flow.MutableStateFlow

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import androidx.compose.runtime.internal.StabilityInferred

import analytics.FirebaseEventLogger

import app.network2.NetworkQuery

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

import jp.zenraren.android.player.dialog.ApiErrorHandler
import jp.zenraren.android.player.dialog.DialogCode
import jp.zenraren.android.player.dialog.DialogManager
import jp.zenraren.android.player.dialog.DialogRequest
import jp.zenraren.android.player.dialog.DialogViewModelImpl
import jp.zenraren.android.player.model.Event
import jp.zenraren.android.player.model.MusicStoreAlbumDetail
import jp.zenraren.android.player.model.MusicStoreRightsAlbumImpl
import jp.zenraren.android.player.model.Result
import jp.zenraren.android.player.model.ShowAlbumDetailStatus

import common.LoginStatusProvider

@StabilityInferred(parameters = 0)
class MusicStoreAlbumDetailViewModel @AssistedInject constructor(
    @Assisted private val rightsAlbum: MusicStoreRightsAlbumImpl,
    private val dialogManager: DialogManager,
    private val dialogViewModel: DialogViewModelImpl,
    private val detailRepository: DownloadAlbumViewModelImpl,
    private val apiErrorHandler: ApiErrorHandler,
    private val loginUseCase: LoginUseCase,
    private val musicStoreUseCase: MusicStoreUseCase,
    private val firebaseAnalyticsHelper: FirebaseEventLogger,
    private val albumDetailStore: NetworkQuery
) : ViewModel(), LoginStatusProvider, DefaultLifecycleObserver {

    @AssistedFactory
    interface Factory {
        fun create(rightsAlbum: MusicStoreRightsAlbumImpl): MusicStoreAlbumDetailViewModel
    }

    companion object

    /**
     * Null until onCreate's status call succeeds; visible exposes this same LiveData, so it also
     * stays null if that call fails.
     */
    private val loggedInMutable = MutableLiveData<Boolean>()
    val loggedIn: LiveData<Boolean> get() = loggedInMutable
    override val visible: LiveData<Boolean> get() = loggedInMutable

    private val loadingMutable = MutableLiveData<Boolean>(true)
    override val loading: LiveData<Boolean> get() = loadingMutable

    val count = MutableLiveData(0)
    val duration = MutableLiveData(0L)
    val position = MutableLiveData(0L)

    val retryEvent = MutableStateFlow(Event(Unit))

    val rightsChecked = MutableLiveData<Boolean>()

    private val albumDetailMutable = MutableLiveData<MusicStoreAlbumDetail?>()
    val albumDetail: MutableLiveData<MusicStoreAlbumDetail?> get() = albumDetailMutable

    fun showDialog(dialogRequest: DialogRequest) =
        dialogViewModel.registerDialogRequest(dialogRequest)

    /**
     * Only a successful status call sets loggedIn and rightsChecked; on error the exception goes
     * to the handler and both stay null.
     */
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        viewModelScope.launch {
            when (val result = loginUseCase.getLoginAuthStatus()) {
                is Result.Success -> {
                    loggedInMutable.value = result.data.musicStore.isLogin
                    rightsChecked.value = result.data.musicStore.isLogin
                }

                is Result.Error -> apiErrorHandler.handleException(result.exception)
            }
        }
    }

    override fun onRefresh() {
        // Only an explicit false emits request 104; a null rightsChecked, before the status call
        // returns or after it fails, skips the dialog, and the reload is requested either way.
        if (rightsChecked.value == false) dialogManager.emitAction(DialogCode(104)) // 権限がないユーザーがボタンを押した場合
        retryEvent.value = Event(Unit)
    }

    val showState = MediatorLiveData<ShowAlbumDetailStatus>().apply {
        value = ShowAlbumDetailStatus.SHOW_SKELETON_SCREEN
        listOf(loading, loggedIn, albumDetail).forEach { source ->
            addSource(source) {
                // Any non-null loggedIn counts, even false: loading false, loggedIn false and a
                // loaded album give SHOW_ALBUM_DETAIL, while a null loggedIn keeps the skeleton
                // screen.
                value = if (loading.value == false && loggedIn.value != null && albumDetail.value != null) {
                    ShowAlbumDetailStatus.SHOW_ALBUM_DETAIL
                } else {
                    ShowAlbumDetailStatus.SHOW_SKELETON_SCREEN
                }
            }
        }
    }

    init {
        dialogViewModel.fetchDialogManager(this)
        viewModelScope.launch {
            // Collection runs one fetch at a time, so a retry that arrives during a fetch is taken
            // up only after that fetch ends.
            retryEvent.collect {
                loadingMutable.value = true
                // On error the previous album detail is kept, so if one loaded before, showState
                // returns to it once loading clears.
                when (val result = musicStoreUseCase.fetchAlbumDetail(rightsAlbum)) {
                    is Result.Success -> albumDetailMutable.value = result.data
                    is Result.Error -> apiErrorHandler.handleException(result.exception)
                }
                // Cleared whatever the result; if no album has ever loaded, showState stays on the
                // skeleton screen after an error.
                loadingMutable.value = false
            }
        }
    }
}
