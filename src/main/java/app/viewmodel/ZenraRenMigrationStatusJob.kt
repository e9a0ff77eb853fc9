package app.viewmodel

import app.repository.LoginMailAddressFlow
import kotlinx.coroutines.flow.flowOf

/**
 * Loads the signed-in account's mail address into [AlbumListViewModel.searchQueryLive], which the
 * ZenraRen screen's toolbar shows (as MurketStoreViewModel.getRecochokuAccount does for Murket).
 */
suspend fun AlbumListViewModel.getMigrationStatus() {
    LoginMailAddressFlow(flowOf(loginUseCase.getLoginAuthStatus())).collect { mailAddress ->
        searchQueryLive.value = recochokuUseCase.shownMailAddress(mailAddress)
    }
}
