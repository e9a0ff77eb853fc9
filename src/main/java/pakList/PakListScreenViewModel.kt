/*
 * Backs the PAK list screen by exposing a paged product list and two event flows, which its action
 * classes write through the internal mutable ones. Construction launches NFC collection and, when
 * authentication data is given, a serial-code authentication. Both run in the view model scope, so
 * they stop when it is cleared.
 */
package pakList

import analytics.FirebaseEventLogger
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.LoadState
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import app.domain.PakPagingSourceProvider
import app.domain.PakUseCase
import app.nfc.NfcHelperImpl
import jp.zenraren.android.player.dialog.ExceptionHandler
import jp.zenraren.android.player.model.PakAuthInfo
import jp.zenraren.android.player.model.RightsPakProduct
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

class PakListScreenViewModel (
    internal val pakUseCase: PakUseCase,
    internal val apiErrorHandler: ExceptionHandler,
    internal val firebaseAnalyticsHelper: FirebaseEventLogger,
    internal val nfcManager: NfcHelperImpl,
    authInfo: PakAuthInfo?
) : ViewModel() {
    companion object
    interface ViewModelAssistedFactory {
        fun createViewModel(authInfo: PakAuthInfo?): PakListScreenViewModel
    }

    /**
     * With no replay or buffer, each emission suspends until current collectors take it and is
     * lost if none are collecting, so only events emitted while the screen collects reach it.
     */
    internal val _authRequests: MutableSharedFlow<PakReadState> = MutableSharedFlow()

    val authRequests: SharedFlow<PakReadState> = _authRequests

    internal val _authCompletions: MutableSharedFlow<Unit> = MutableSharedFlow()

    val authCompletions: SharedFlow<Unit> = _authCompletions

    /**
     * Each new paging source comes from the provider built on the use case, with the use case's
     * page size and no placeholders.
     */
    val pagedProducts: Flow<PagingData<RightsPakProduct>> = Pager(
        PagingConfig(pageSize = pakUseCase.pageSize, enablePlaceholders = false)
    ) { PakPagingSourceProvider<PagingSource<Int, RightsPakProduct>>(pakUseCase)() }.flow

    /** Pull to refresh: the list loads its pages again. */
    suspend fun refreshPaks() = OnRefreshAction(this)()

    fun handleLoadError(error: LoadState.Error) = OnErrorAction(this, error)()

    /** A tapped PAK opens its album list. */
    suspend fun navigateToAlbumListAction(product: RightsPakProduct) = NavigateToAlbumListAction(this, product).run()

    init {
        if (authInfo != null) {
            viewModelScope.launch { AuthenticateSerialCodeAction(authInfo, this@PakListScreenViewModel).run() }
        }
        viewModelScope.launch { InitNfcAction(this@PakListScreenViewModel).run() }
    }
}
