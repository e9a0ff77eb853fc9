/*
 * Loads one playlist's contents into EditMyPlaylistViewModel once. It reads the first emission of
 * the music or video contents flow, appends the items and copies the playlist title into
 * searchWord, with isLoading set for the duration of the work.
 */
package app.viewmodel

import jp.zenraren.android.player.model.ContentsType
import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.flow.first
import logging.Logger

/**
 * プレイリストコンテンツ一覧取得
 */
class LoadPlaylistDetailCoroutine(
    private val viewModel: EditMyPlaylistViewModel,
    private val playlistId: Long
) {

    suspend fun invoke() {
        viewModel.isLoading.value = true
        try {
            val useCase = when (viewModel.contentsType) {
                ContentsType.MUSIC -> viewModel.myPlaylistUseCase.observeMusicContents(playlistId)
                ContentsType.VIDEO -> viewModel.myPlaylistUseCase.observeVideoContents(playlistId)
            }
            // Only the first emission is used, so later changes to the playlist do not reach the
            // view model through this call.
            when (val result = useCase.first()) {
                is Result.Success -> {
                    val detail = result.data
                    viewModel.appendContents(detail.myPlaylistItemList.map { it.contents })
                    viewModel.searchWord.value = detail.myPlaylist.title
                }

                is Result.Error -> Logger.error(result.exception, "Failed to load playlist detail")
            }
        } catch (e: Exception) {
            Logger.error(e, "Failed to load playlist detail")
        } finally {
            // Runs after success, after Result.Error and after a thrown exception, so isLoading is
            // reset in every case.
            viewModel.isLoading.value = false
        }
    }
}
