package app.viewmodel

///レコチョクの読み込み処理をここに記述します。
suspend fun MurketStoreViewModel.getRecochokuAccount() {
    // collect suspends until the account flow ends, and each emission overwrites searchText.
    loginUseCase.repository.getAccount().collect { input ->
        searchText.value = input
    }
}
