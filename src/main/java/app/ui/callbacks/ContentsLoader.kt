/*
 * A no-argument callback that hands its fixed contents list to the view model's download delegate,
 * passing false and viewModelScope as arguments.
 */
package app.ui.callbacks

import androidx.lifecycle.viewModelScope
import jp.zenraren.android.player.model.Contents
import pakalbumdetail.PakAlbumDetailViewModel

class ContentsLoader(
    private val viewModel: PakAlbumDetailViewModel,
    private val contents: List<Contents>
) : () -> Unit {
    override fun invoke() {
        val viewModelScope = viewModel.viewModelScope
        viewModel.downloadDelegate.download(contents, false, viewModelScope)
    }
}
