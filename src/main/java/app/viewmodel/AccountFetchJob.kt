/*
 * Mirrors every query emitted by the login use case's account source into searchQuery, suspending
 * while that flow stays active.
 */
package app.viewmodel

/**
 * アカウント情報を取得する
 */
class AccountFetchJob(
    private val viewModel: AlbumListViewModel
) {
    suspend fun run() {
        val accountSource = viewModel.loginUseCase.accountSource
        accountSource.fetch().collect { query ->
            viewModel.searchQuery.value = query
        }
    }
}
