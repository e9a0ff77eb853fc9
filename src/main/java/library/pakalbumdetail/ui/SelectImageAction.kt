/*
 * Forwards a chosen image and the list it came from to ClickSelectedViewAction, launched in
 * viewModelScope so that invoke returns at once.
 */
package library.pakalbumdetail.ui

import androidx.lifecycle.viewModelScope
import jp.zenraren.android.player.model.LocalImage
import kotlinx.coroutines.launch

class SelectImageAction(
    val viewModel: LibraryPakAlbumDetailViewModel
) : Function2<LocalImage, List<LocalImage>, Unit> {
    override fun invoke(selectedImage: LocalImage, imageList: List<LocalImage>) {
        viewModel.viewModelScope.launch(block = ClickSelectedViewAction(viewModel, selectedImage, imageList, null))
    }
}
