package screen

import app.download.DownloadStatusSource
import jp.zenraren.android.player.model.DownloadState
import jp.zenraren.android.player.ui.fragment.RecochokuFragment
import jp.zenraren.android.player.ui.viewmodel.RecochokuViewModel

/**
 * The all-download's state drives the progress panel's state holder: running with its percent
 * while downloading, 100 when every item is on the device, idle otherwise.
 */
class DownloadStateLambda(
    private val fragment: RecochokuFragment,
    private val viewModel: RecochokuViewModel,
    private val source: DownloadStatusSource
) : (DownloadState) -> Unit {
    override fun invoke(state: DownloadState) {
        val holder = fragment.downloadAssistViewModel
        when (state) {
            is DownloadState.Downloading -> {
                holder.inProgress.value = true
                holder.percent.value = state.progress.toInt()
            }
            DownloadState.Downloaded -> {
                holder.inProgress.value = false
                holder.percent.value = 100
            }
            else -> holder.inProgress.value = false
        }
    }
}
