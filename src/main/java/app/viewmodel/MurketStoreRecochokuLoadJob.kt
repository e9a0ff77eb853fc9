package app.viewmodel

import app.repository.LoginMailAddressFlow
import kotlinx.coroutines.flow.flowOf

///レコチョクの読み込み処理をここに記述します。
suspend fun MurketStoreViewModel.getRecochokuAccount() {
    // collect suspends until the account flow ends, and each emission overwrites searchText with
    // the address as the Recochoku server decodes it.
    LoginMailAddressFlow(flowOf(loginUseCase.getLoginAuthStatus())).collect { input ->
        searchText.value = if (input == "") input else recochokuUseCase.decodeMailAddress(input).orEmpty()
    }
}
