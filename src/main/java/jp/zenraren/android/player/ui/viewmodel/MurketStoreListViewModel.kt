/*
 * Loads the Murket store list and decides which dialog to request on refresh. Login state and
 * Murket link state are each fetched once, in separate coroutines, into nullable StateFlows where
 * null means not yet known. These two states are combined into a flag for "linked but not logged
 * in". A refresh StateFlow drives store fetching: its initial value triggers the first load, and
 * onRefresh sets a new value to load again. Results go to murketStoresLive, and errors go to
 * apiErrorHandler.
 */
package jp.zenraren.android.player.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.viewmodel.AlbumListState
import jp.zenraren.android.player.dialog.DialogEventChannels
import jp.zenraren.android.player.dialog.DialogRequestImpl
import jp.zenraren.android.player.dialog.ExceptionHandler
import jp.zenraren.android.player.model.Event
import jp.zenraren.android.player.model.MurketStore
import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import app.domain.LoginUseCase
import app.domain.MurketStoreUseCase

class MurketStoreListViewModel(
    private val dialogManager: DialogEventChannels,
    private val apiErrorHandler: ExceptionHandler,
    private val loginUseCase: LoginUseCase,
    private val murketStoreUseCase: MurketStoreUseCase
) : ViewModel(), AlbumListState {
    val loggedIn = MutableLiveData(false)
    val loggedInLive: LiveData<Boolean> = loggedIn
    val notLinkedLogin = MutableLiveData(false)

    val murketStoreEvent = MutableLiveData<Event<MurketStore>>()
    val murketStoreEventLive: LiveData<Event<MurketStore>> = murketStoreEvent

    private val messageEvent = MutableLiveData<Event<String>>()
    val messageEventLive: LiveData<Event<String>> = messageEvent

    private val refreshEvent = MutableStateFlow(Event(Unit))
    private val murketLinked = MutableStateFlow<Boolean?>(null)
    private val loginState = MutableStateFlow<Boolean?>(null)

    /**
     * True only when both states are known and the account is linked but not logged in. While
     * either state is still null the flag is false, and it is null only before combine's first
     * emission.
     */
    private val _isMurketNotLinkedLogin = combine(murketLinked, loginState) { murket, login ->
        if (murket != null && login != null) {
            murket && !login
        } else false
    }.stateIn(viewModelScope, SharingStarted.Eagerly, null)


    override val isLoading: LiveData<Boolean>
        get() = loggedInLive
    override val isEmpty: LiveData<Boolean>
        get() = notLinkedLogin

    private val murketStores = MutableLiveData<List<MurketStore>>(emptyList())
    val murketStoresLive: LiveData<List<MurketStore>> = murketStores

    init {
        viewModelScope.launch { loginState.value = loginUseCase.isLoggedIn() }
        viewModelScope.launch { murketLinked.value = murketStoreUseCase.isMurketLogin() }
        viewModelScope.launch {
            // Fetches run one after another inside this collector. Because StateFlow conflates,
            // refreshes requested during a fetch collapse into at most one further fetch.
            refreshEvent.collect {
                when (val result = murketStoreUseCase.fetchMurketStores()) {
                    is Result.Success -> murketStores.value = result.data
                    is Result.Error -> apiErrorHandler.handleException(result.exception)
                }
            }
        }
    }

    /**
     * If the link state is known to be false, dialog 101 is requested; otherwise, if linked
     * without login, dialog 102 is requested. While either state is still null, neither dialog is
     * shown. The refresh is triggered in every case.
     */
    override fun onRefresh() {
        if (murketLinked.value == false) {
            dialogManager.emitAction(DialogRequestImpl(101))
        } else if (_isMurketNotLinkedLogin.value == true) {
            dialogManager.emitAction(DialogRequestImpl(102))
        }
        refreshEvent.value = Event(Unit)
    }

}
