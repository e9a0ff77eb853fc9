/*
 * Opens the photo viewer for a pak album by passing on the fragment's helper, the selected image,
 * the image list and the download view model. The cast makes any PakAction other than
 * NavigateToPhotoViewer throw.
 */
package app.ui.callbacks

import jp.zenraren.android.player.ui.fragment.PakAlbumDetailFragment
import pakalbumdetail.PakAction
import photoviewer.PhotoViewerNavigator

class PakPhotoViewerCoroutine(
    private val fragment: PakAlbumDetailFragment,
    private val action: PakAction
) {
    suspend operator fun invoke() {
        val head = fragment.helper
        val selection = action as PakAction.NavigateToPhotoViewer
        PhotoViewerNavigator.navigate(
            fragment,
            head,
            selection.selectedImage,
            selection.imageList,
            fragment.downloadViewModel
        )
    }
}
