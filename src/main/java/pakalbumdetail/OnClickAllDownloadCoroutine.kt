/*
 * Handles the download-all click: once the pak passes validation, it requests a reload, starts a
 * full download or does nothing, depending on the overall download state.
 */
package pakalbumdetail

import androidx.lifecycle.viewModelScope
import jp.zenraren.android.player.model.DownloadState
import jp.zenraren.android.player.model.PakValidState
import kotlinx.coroutines.launch

internal suspend fun onClickAllDownloadCoroutine(viewModel: PakAlbumDetailViewModel) {
    val validity = viewModel.pakUseCase.pakRepositoryAdapter.validate(viewModel.pakId)
    if (validity is PakValidState.Invalid) {
        viewModel.events.emit(PakAction.ShowPakInvalidDialog(validity.message))
        return
    }

    when (viewModel.downloadDelegate.downloadState.value) {
        DownloadState.Queued,
        is DownloadState.Downloading,
        -> viewModel.events.emit(PakAction.RetryLoad)

        DownloadState.None -> {
            // This runs as a separate job in viewModelScope, so the download continues after this
            // handler returns without waiting for it.
            viewModel.viewModelScope.launch {
                StartAllDownloadCoroutine(viewModel)()
            }
        }

        // ダウンロード済みの場合は何もしない
        DownloadState.Downloaded -> {}
    }
}
