/*
 * Clears the photo viewer's save-success animation flag and can be passed wherever a no-argument
 * function is expected.
 */
package jp.zenraren.android.player.ui.fragment

import jp.zenraren.android.player.feature.pak_photo_viewer.PakPhotoViewerScreenViewModel

/**
 * PakPhotoViewerFragmentの画面状態のフラグをfalseに戻すラムダ
 */
class PhotoViewerStateReset(
        private val fragment: PakPhotoViewerFragment
) : () -> Unit {
    override fun invoke() {
        // The copy keeps every other UI state field as it was.
        fragment.viewModel.uiState.apply { value = value.copy(showSaveSuccessAnimation = false) }
    }
}
