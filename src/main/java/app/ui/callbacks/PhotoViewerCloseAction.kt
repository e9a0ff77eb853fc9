/*
 * Click callback that clears the photo viewer's state by calling updateState with null and false.
 */
package app.ui.callbacks

import jp.zenraren.android.player.ui.fragment.PakPhotoViewerFragment

class PhotoViewerCloseAction(private val fragment: PakPhotoViewerFragment) : Function0<Unit> {
    override operator fun invoke() {
        fragment.viewModel.updateState(null, false)

    }
}
