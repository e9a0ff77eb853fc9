package screen

import app.download.DownloadStatusSource
import jp.zenraren.android.player.ui.fragment.RecochokuFragment
import jp.zenraren.android.player.ui.viewmodel.RecochokuViewModel

/**
 * While the all-download's files are being removed, the downloading panel takes no clicks (the
 * list binding reads the state holder's refreshingState for that).
 */
class ContentsStateLambda(
    private val fragment: RecochokuFragment,
    private val viewModel: RecochokuViewModel,
    private val source: DownloadStatusSource
) : (Boolean) -> Unit {
    override fun invoke(deleting: Boolean) {
        fragment.downloadAssistViewModel.refreshingState.value = deleting
    }
}
