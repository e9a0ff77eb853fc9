/*
 * Sorts each downloaded-document search result for the query flow into resultsFlow, and sends
 * failures to the API error handler.
 */
package app.viewmodel

import androidx.lifecycle.viewModelScope
import jp.zenraren.android.player.model.Result
import jp.zenraren.android.player.ui.viewmodel.SearchImageViewModel
import kotlinx.coroutines.launch
import app.viewmodel.LocalImageOrderComparator

fun SearchImageViewModel.invokeImageList() = viewModelScope.launch {
    val resultFlow = searchUseCase.downloadedDocumentContents(queryFlow)
        // collect runs until viewModelScope is cancelled, replacing resultsFlow on every
        // successful emission.
        resultFlow.collect { result ->
            when (result) {
                is Result.Success -> {
                    resultsFlow.value = result.value.sortedWith(LocalImageOrderComparator())
                }
                is Result.Error -> apiErrorHandler.handleException(result.exception)
            }
        }
    }
