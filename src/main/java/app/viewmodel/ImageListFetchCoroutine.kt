/*
 * Collects image results for one document when key is set, or for every document when key is null.
 * Each success becomes a sorted list state, and each error goes to the API error handler.
 */
package app.viewmodel

import androidx.lifecycle.viewModelScope
import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.launch
import app.viewmodel.ImagesState
import jp.zenraren.android.player.model.LocalImage
import app.viewmodel.ImageListSortKeyComparator

fun ItemsViewModel.invokeImageList() = viewModelScope.launch {
    // キーが有る場合はそのドキュメント、無い場合は全件を取得する
    val imageFlow = key.let {
        if (it != null) imageUseCase.combineDocument(it) else imageUseCase.combineAllDocuments()
    }

    // collect handles every emission until the scope is cancelled, so the state is replaced each
    // time the source flow emits.
    imageFlow.collect { result ->
        when (result) {
            is Result.Success -> {
                // 一覧のソート順を設定
                val imageContents = result.data.sortedWith(ImageListSortKeyComparator<LocalImage>())
                // An empty sorted list becomes NoImages, never an empty HasImages.
                stateFlow.value = if (imageContents.isNotEmpty()) ImagesState.HasImages(imageContents) else ImagesState.NoImages
            }
            is Result.Error -> {
                apiErrorHandler.handleException(result.exception)
            }
        }
    }
}
