package app.viewmodel

import kotlinx.coroutines.CoroutineScope

/**
 * Loads the notice list into the view model: its first load and each pull to refresh.
 */
internal class FetchAppNoticesCoroutine(
    private val viewModel: AppNoticeListViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.load()
    }
}
