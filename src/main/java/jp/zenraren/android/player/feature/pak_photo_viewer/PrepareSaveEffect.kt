/*
 * Prepares saving one pak image: it sets isSaving, derives a file name and MIME type from the
 * image's title and content type, and emits LaunchSavePicker with them plus the source content URI
 * and pak id; finishSaving in the ViewModel is what clears isSaving.
 */
package jp.zenraren.android.player.feature.pak_photo_viewer

import jp.zenraren.android.player.model.LocalPakImageImpl

internal class PrepareSaveEffect(
    private val viewModel: PakPhotoViewerScreenViewModel,
    private val localImage: LocalPakImageImpl,
) {
    suspend operator fun invoke() {
        viewModel.uiState.value = viewModel.uiState.value.copy(isSaving = true)

        val extension = when (localImage.contentType) {
            jp.zenraren.android.player.model.Image.ImageType.JPEG -> ".jpg"
            jp.zenraren.android.player.model.Image.ImageType.PNG -> ".png"
            jp.zenraren.android.player.model.Image.ImageType.PDF -> ".pdf"
        }

        // Each backslash, slash, colon, asterisk, question mark, double quote, angle bracket or
        // bar becomes an underscore, then the name is cut to 100 characters before the extension
        // is added, e.g. "a/b:c" gives "a_b_c".
        val sanitizedTitle = java.util.regex.Pattern
            .compile("[\\\\/:*?\"<>|]")
            .matcher(localImage.title)
            .replaceAll("_")
            .take(100)

        // An empty title falls back to a name such as "image.png".
        val suggestedFileName = if (sanitizedTitle.isNotEmpty()) {
            "$sanitizedTitle$extension"
        } else {
            "image$extension"
        }

        val suggestedMimeType = when (localImage.contentType) {
            jp.zenraren.android.player.model.Image.ImageType.JPEG -> "image/jpeg"
            jp.zenraren.android.player.model.Image.ImageType.PNG -> "image/png"
            jp.zenraren.android.player.model.Image.ImageType.PDF -> "application/pdf"
        }

        viewModel.events.emit(
            PakPhotoViewerScreenViewModel.PakPhotoViewerEvent.LaunchSavePicker(
                fileName = suggestedFileName,
                mimeType = suggestedMimeType,
                sourceContentUri = localImage.contentUri,
                pakId = localImage.pakId,
            ),
        )
    }
}
