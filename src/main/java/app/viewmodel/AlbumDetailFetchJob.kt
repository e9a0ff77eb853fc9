/*
 * Loads one album's detail by collecting the use case flow for the view model's rightsId and
 * albumId, which is also given the login-state flow and the refresh event. AlbumDetailCollector
 * maps each emitted State onto the view model's loading, detail and track summary fields. Invoking
 * the job suspends for as long as that flow keeps emitting.
 */
package app.viewmodel

import androidx.lifecycle.viewModelScope
import app.download.totalFileSize
import app.download.totalPlayTime
import kotlinx.coroutines.flow.FlowCollector
import jp.zenraren.android.player.model.MusicStoreAlbumDetail
import jp.zenraren.android.player.model.State

/**
 * [MusicStoreAlbumDetailViewModel] のアルバム詳細を、ログイン状態と再読み込みイベントに
 * 合わせて取得し、状態に応じて表示用の値を更新する。
 */
class AlbumDetailFetchJob(
    private val viewModel: MusicStoreAlbumDetailViewModel,
) {
    suspend operator fun invoke() {
        viewModel.musicStoreUseCase
            .getMusicStoreAlbumDetail(
                viewModel.rightsAlbum.rightsId,
                viewModel.rightsAlbum.albumId,
                viewModel.loginUseCase.loginRepository.observeLoginState(),
                viewModel.refreshEvent,
            )
            .collect(AlbumDetailCollector(viewModel))
    }

    private class AlbumDetailCollector(
        private val viewModel: MusicStoreAlbumDetailViewModel,
    ) : FlowCollector<State<MusicStoreAlbumDetail>> {
        override suspend fun emit(value: State<MusicStoreAlbumDetail>) {
            when (value) {
                is State.Loading -> {
                    viewModel.loadingState.value = true
                }
                is State.Error -> {
                    viewModel.apiErrorHandler.handleException(value.exception)
                    // Loading is cleared after an error; albumDetailState and the track summary
                    // keep whatever they held before.
                    viewModel.loadingState.value = false
                }
                is State.Success -> {
                    viewModel.albumDetailState.value = value.data
                    viewModel.loadingState.value = false

                    // Flattens the per-disc groups into one list by taking the second element of
                    // each pair. For example, two discs holding 3 and 4 items give 7 items, and 7
                    // becomes trackCountState.
                    val mixedContents = value.data.mixedContentsListGroupByDiscNo.map {
                        it.second
                    }.flatten()
                    viewModel.contentsLoader.loadContents(viewModel.viewModelScope, mixedContents)
                    viewModel.trackCountState.value = mixedContents.size
                    viewModel.totalPlayTimeState.value = mixedContents.totalPlayTime()
                    viewModel.totalFileSizeState.value = mixedContents.totalFileSize()
                    viewModel.contentsLoadingState.value = false
                }
            }
        }
    }
}
