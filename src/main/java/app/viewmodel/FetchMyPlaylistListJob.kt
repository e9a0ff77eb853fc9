/*
 * Loads music or video playlists through the view model's use case, then either hands the error to
 * its handler or publishes the list to selectedPlaylistFlow.
 */
package app.viewmodel

import jp.zenraren.android.player.model.ContentsType
import jp.zenraren.android.player.model.Result

class FetchMyPlaylistListJob(
  private val type: ContentsType,
  private val viewModel: MyPlaylistListViewModel
) {

  suspend fun run() {
    val playlists = when (type) {
      ContentsType.MUSIC -> viewModel.useCase.getMusicPlaylists()
      ContentsType.VIDEO -> viewModel.useCase.getVideoPlaylists()
    }
    when (playlists) {
      is Result.Error -> {
        viewModel.errorHandler.handle(playlists.exception)
      }
      is Result.Success -> {
        viewModel.selectedPlaylistFlow.value = playlists.data
      }
    }
  }
}
