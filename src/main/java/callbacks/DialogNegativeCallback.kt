package callbacks

import jp.zenraren.android.player.ui.fragment.PakPhotoViewerFragment

/**
 * Negative button of the photo viewer's storage-denied dialog (603): without the permission the
 * photo cannot be saved, so the save ends unsuccessful, as when the save picker is cancelled.
 */
class DialogNegativeCallback(private val fragment: PakPhotoViewerFragment) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.finishSaving(null, false)
    }
}
