/*
 * Fetches the music contents list from the settings repository and the music count from the
 * playlist repository, and hands both to the splash view model's logLaunchContentCounts. It then
 * does the same for video. The calls run one after another in the caller's coroutine, so music is
 * fully logged before video is fetched.
 */
package app.viewmodel

import jp.zenraren.android.player.model.ContentsType
import jp.zenraren.android.player.ui.viewmodel.SplashViewModel

internal class SplashCountContentsCoroutine(
    private val splashViewModel: SplashViewModel
) {
    suspend fun run() {
        val musicContents = splashViewModel.launchUseCase.settingsRepository
            .fetchContentsList(ContentsType.MUSIC)
        val musicCount = splashViewModel.myPlaylistUseCase.myPlaylistRepository
            .countContents(ContentsType.MUSIC)
        splashViewModel.logLaunchContentCounts(ContentsType.MUSIC, musicContents, musicCount)
        val videoContents = splashViewModel.launchUseCase.settingsRepository
            .fetchContentsList(ContentsType.VIDEO)
        val videoCount = splashViewModel.myPlaylistUseCase.myPlaylistRepository
            .countContents(ContentsType.VIDEO)
        splashViewModel.logLaunchContentCounts(ContentsType.VIDEO, videoContents, videoCount)
    }
}
