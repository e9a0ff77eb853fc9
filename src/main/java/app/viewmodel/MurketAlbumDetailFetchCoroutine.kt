/*
 * Collects the album download flow for the view model's album and mirrors each state into its
 * LiveData fields. Loading raises the loading flag. Error hands the error to the API handler and
 * clears the flag. Success stores the detail, caches its contents and publishes figures derived
 * from them.
 */
package app.viewmodel

import androidx.lifecycle.viewModelScope
import app.download.totalFileSize
import app.download.totalPlayTime
import jp.zenraren.android.player.model.MurketAlbumDetail
import jp.zenraren.android.player.model.State
import kotlinx.coroutines.flow.FlowCollector

// Coroutine body of MurketAlbumDetailViewModel.fetchAlbumDetail.
suspend fun fetchAlbumDetail(viewModel: MurketAlbumDetailViewModel) {
    val murketStoreUseCase = viewModel.murketStoreUseCase
    val rightsAlbum = viewModel.rightsAlbum

    murketStoreUseCase.downloadWithProgress(rightsAlbum.albumId.toString(), rightsAlbum.rightsType, viewModel.refreshEvent)
        .collect(object : FlowCollector<State> {
            override suspend fun emit(value: State) {
                when (value) {
                    is State.Error -> {
                        viewModel.apiErrorHandler.handle(value.error)
                        viewModel.loadingState.value = false
                    }

                    is State.Success -> {
                        viewModel.albumDetail.value = value.data
                        viewModel.loadingState.value = false
                        // Flattens the second element of every group into one list, so groups of 3
                        // and 2 items give 5 contents and selectedIndex becomes 5.
                        val contentsList = (value.data as MurketAlbumDetail).getGroups().map { it.second }.flatten()
                        viewModel.connectivityHelper.cacheContents(viewModel.viewModelScope, contentsList)
                        viewModel.selectedIndex.value = contentsList.size
                        // albumId and lastUpdated receive the total play time and total file size
                        // of that same list.
                        viewModel.albumId.value = totalPlayTime(contentsList)
                        viewModel.lastUpdated.value = totalFileSize(contentsList)
                        viewModel.loggedInState.value = false
                    }

                    is State.Loading -> {
                        viewModel.loadingState.value = true
                    }
                }
            }
        })
}
