/*
 * Action that starts downloading the captured contents list, with confirmation turned off because
 * the dialog has already asked.
 */
package app.ui.callbacks

import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.ui.viewmodel.RecochokuViewModel

class RecochokuContentsDownloadAction(
    private val viewModel: RecochokuViewModel,
    private val contentsList: List<Contents>,
) : Function0<Unit> {
    override fun invoke() {
        viewModel.downloadManager.startDownload(contentsList, needConfirm = false)
    }
}
