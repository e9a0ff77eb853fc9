/*
 * Holds the album detail screen's state for one assisted-injected album. At construction the
 * status starts at the skeleton screen and is recomputed whenever the empty flag, the loading flag
 * or the detail changes. The dialog view model is also given this instance, and the login status
 * check starts. When the observed lifecycle reaches onCreate, the detail is fetched. Success fills
 * the detail, count, play time and size, then clears the empty flag. An error goes to the
 * exception handler.
 */
package app.viewmodel

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.FirebaseEventLogger
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import app.domain.LoginUseCase
import app.domain.RecochokuUseCase
import app.download.DownloadAlbumViewModelImpl
import app.download.totalFileSize
import app.download.totalPlayTime
import app.network2.NetworkQuery
import jp.zenraren.android.player.dialog.DialogEventChannels
import jp.zenraren.android.player.dialog.DialogRequest
import jp.zenraren.android.player.dialog.DialogRequestImpl
import jp.zenraren.android.player.dialog.DialogViewModelImpl
import jp.zenraren.android.player.dialog.ExceptionHandler
import jp.zenraren.android.player.model.Event
import jp.zenraren.android.player.model.RecochokuAlbumDetail
import jp.zenraren.android.player.model.RecochokuRightsAlbumImpl
import jp.zenraren.android.player.model.Result
import jp.zenraren.android.player.model.ShowAlbumDetailStatus
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class RecochokuAlbumViewModel @AssistedInject constructor(
    @Assisted val album: RecochokuRightsAlbumImpl,
    val dialogManager: DialogEventChannels,
    val dialogViewModel: DialogViewModelImpl,
    val connectivity: DownloadAlbumViewModelImpl,
    val apiErrorHandler: ExceptionHandler,
    private val loginUseCase: LoginUseCase,
    private val recochokuUseCase: RecochokuUseCase,
    private val firebaseAnalyticsHelper: FirebaseEventLogger,
    val networkQuery: NetworkQuery
) : ViewModel(), AlbumListState, DefaultLifecycleObserver {

    private val mutableLoading = MutableLiveData<Boolean>()
    override val isLoading: LiveData<Boolean> = mutableLoading

    /**
     * Starts true and is set false only after a successful fetch, so a failed fetch leaves it
     * true.
     */
    private val mutableEnabled = MutableLiveData(true)
    override val isEmpty: LiveData<Boolean> = mutableEnabled

    private val mutableCount = MutableLiveData(0)
    val count = mutableCount

    /**
     * Set on success to the summed play time of the album's contents across all discs.
     */
    private val mutableOffset = MutableLiveData(0L)
    val offset = mutableOffset

    /**
     * Set on success to the summed file size of those contents.
     */
    private val mutableTotal = MutableLiveData(0L)
    val total = mutableTotal

    /**
     * onRefresh assigns a new Event(Unit) here each time it runs.
     */
    val eventFlow = MutableStateFlow(Event(Unit))

    /**
     * Has no initial value, so onRefresh's check for false fails until something sets it to false.
     */
    val showDialog = MutableLiveData<Boolean>()

    private val mutableAlbumDetail = MutableLiveData<RecochokuAlbumDetail>()
    val albumDetail: LiveData<RecochokuAlbumDetail> = mutableAlbumDetail

    private val uiState = MediatorLiveData<ShowAlbumDetailStatus>()
    val showAlbumDetailState: LiveData<ShowAlbumDetailStatus> = uiState

    fun showDialog(dialogRequest: DialogRequest) {
        dialogViewModel.registerDialogRequest(dialogRequest)
    }

    @AssistedFactory
    interface Factory {
        fun create(album: RecochokuRightsAlbumImpl): RecochokuAlbumViewModel
    }

    companion object {}

    override fun onCreate(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onCreate(owner)
        viewModelScope.launch {
            // Loading is raised before the fetch and lowered in both result branches, so it never
            // stays true after a result.
            mutableLoading.value = true
            when (val result = recochokuUseCase.fetchAlbumDetail(album)) {
                is Result.Success -> {
                    mutableAlbumDetail.value = result.data
                    mutableLoading.value = false
                    // The header counts the album's contents, over every disc, with their play time
                    // and size; the album's download state follows the controller's events for them.
                    val contentsList = result.data.mixedContentsListGroupByDiscNo.flatMap { it.second }
                    connectivity.fetchDownloadEvent(viewModelScope, contentsList)
                    mutableCount.value = contentsList.size
                    // Both totals receive their own ArrayList copies of the flattened list.
                    mutableOffset.value = totalPlayTime(ArrayList(contentsList))
                    mutableTotal.value = totalFileSize(ArrayList(contentsList))
                    mutableEnabled.value = false
                }
                is Result.Error -> {
                    apiErrorHandler.handleException(result.exception)
                    mutableLoading.value = false
                }
            }
        }
    }

    init {
        uiState.value = ShowAlbumDetailStatus.SHOW_SKELETON_SCREEN
        // Each of the three sources gets a combiner holding all three, so a change in any one of
        // them updates the status.
        listOf(mutableEnabled, mutableLoading, mutableAlbumDetail).forEach {
            uiState.addSource(it, ShowAlbumDetailCombiner(uiState, mutableLoading, mutableEnabled, mutableAlbumDetail))
        }
        dialogViewModel.fetchDialogManager(this)

        // Runs alongside the detail fetch started in onCreate, with no ordering between the two.
        viewModelScope.launch { loginUseCase.checkRecochokuLoginStatus() }
    }

    override fun onRefresh() {
        // Only an explicit false emits the dialog request. Null or true skip it, but eventFlow is
        // updated either way.
        if (showDialog.value == false) {
            dialogManager.emitAction(DialogRequestImpl(101))
        }
        eventFlow.value = Event(Unit)
    }
}
