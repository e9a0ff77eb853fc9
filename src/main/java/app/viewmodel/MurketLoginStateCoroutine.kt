/*
 * Mirrors every login state from the login repository into loginChecked, suspending for as long as
 * that flow keeps emitting.
 */
package app.viewmodel

import kotlinx.coroutines.flow.FlowCollector

// Coroutine body of MurketAlbumDetailViewModel.fetchIsMurketLogin.
suspend fun fetchIsMurketLogin(viewModel: MurketAlbumDetailViewModel) {
    val loginUseCase = viewModel.loginUseCase

    loginUseCase.loginRepository.observeLoginState()
        .collect(object : FlowCollector<Boolean> {
            override suspend fun emit(value: Boolean) {
                viewModel.loginChecked.value = value
            }
        })
}
