package app.viewmodel

import app.domain.RecochokuUseCase
import app.repository.LoginMailAddressFlow
import kotlinx.coroutines.flow.flowOf

///レコチョクの読み込み処理をここに記述します。
suspend fun MurketStoreViewModel.getRecochokuAccount() {
    // collect suspends until the account flow ends, and each emission overwrites searchText with
    // the address as the Recochoku server decodes it.
    LoginMailAddressFlow(flowOf(loginUseCase.getLoginAuthStatus())).collect { input ->
        searchText.value = recochokuUseCase.shownMailAddress(input)
    }
}

/** The stored [mailAddress] as the Recochoku server decodes it, "" if it fails; none ("") asks no server. */
suspend fun RecochokuUseCase.shownMailAddress(mailAddress: String): String =
    if (mailAddress == "") mailAddress else decodeMailAddress(mailAddress).orEmpty()
