/*
 * Emits a SaveFailed event on the view model's event stream with a fixed Japanese message saying
 * the image could not be retrieved.
 */
package jp.zenraren.android.player.feature.pak_photo_viewer

internal class SaveImageFailedEmitter(
    private val viewModel: PakPhotoViewerScreenViewModel,
) {
    suspend operator fun invoke() {
        viewModel.events.emit(
            PakPhotoViewerScreenViewModel.PakPhotoViewerEvent.SaveFailed(
                "画像を取得できませんでした",
            ),
        )
    }
}
