/*
 * Collects the combined image documents flow and replaces the view model's image list on every
 * emission. A Success sets the list to its data, while an Error sets it to an empty list rather
 * than keeping the previous images.
 */
package app.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import jp.zenraren.android.player.model.LocalImage
import jp.zenraren.android.player.model.Result
import jp.zenraren.android.player.ui.viewmodel.DevelopSettingsViewModel

/**
 * [DevelopSettingsViewModel] の画像一覧を取得して反映する。取得に失敗した場合は空の一覧にする。
 */
class DevelopImageListJob(
    private val viewModel: DevelopSettingsViewModel
) {
    suspend operator fun invoke() {
        viewModel
            .imageUseCase
            .combineAllDocuments()
            .collect(ImageListCollector(viewModel))
    }

    private class ImageListCollector(
        private val viewModel: DevelopSettingsViewModel
    ) : FlowCollector<Result<List<LocalImage>>> {
        override suspend fun emit(value: Result<List<LocalImage>>) {
            val images = when (value) {
                is Result.Success -> {
                    value.data
                }
                is Result.Error -> {
                    emptyList()
                }
            }
            // The backing _imageList is written directly, once per emission.
            viewModel._imageList.value = images
        }
    }
}
