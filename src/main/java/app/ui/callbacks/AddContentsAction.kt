/*
 * Starts downloading the held contents list through the album detail view model's connectivity
 * helper when invoked, without the cellular-network warning.
 */
package app.ui.callbacks

import jp.zenraren.android.player.model.Contents
import app.viewmodel.MurketAlbumDetailViewModel

class AddContentsAction(
    private val model: MurketAlbumDetailViewModel,
    private val contents: List<Contents>
) : Function0<Unit> {
    override fun invoke() {
        model.connectivityHelper.startDownload(contents, warnOnCellular = false)
    }

}
