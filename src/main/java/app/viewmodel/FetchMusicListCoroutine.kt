/*
 * Collects the music-list flow for as long as the calling coroutine runs and mirrors each emission
 * into the view model's music list.
 */
package app.viewmodel

import jp.zenraren.android.player.model.Result
import jp.zenraren.android.player.ui.viewmodel.DevelopSettingsViewModel

class FetchMusicListCoroutine (
    private val viewModel: DevelopSettingsViewModel) {

    suspend fun run() {
        viewModel.musicUseCase.observeMusicList()
            .collect {
                // An error replaces any list shown before with an empty one instead of keeping the
                // last successful list.
                viewModel._musicList.value =
                    when (it) {
                        is Result.Success -> it.value
                        is Result.Error -> emptyList()
                    }

            }
    }
}
