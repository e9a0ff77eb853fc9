/*
 * Turns the login state into playback decisions and fetches album playback info through the rights
 * repository. Both source methods pass the observed login state and the playlist contents to
 * S5.d_2.f, along with a lambda that maps each state to a PlaybackSource. No request is built
 * until the user is logged in. fetchPlaybackInfo only rewraps the repository's result.
 */
package app.domain

import app.preferences.SoundQuality
import app.repository.LoginRepository
import app.repository.ZenraRenRightsRepository
import app.repository.PreferenceStorage
import jp.zenraren.android.player.model.Result

internal class PlaybackUseCase(
    private val repository: LoginRepository,
    private val downloader: ZenraRenRightsRepository,
    private val sessionManager: PreferenceStorage
) {

    private fun getStreamInfo(): SoundQuality {
        // Only the first component of the stored quality pair is used as the stream quality.
        return sessionManager.getStoredQualityLevel().first
    }

    suspend fun loadPlaybackSource(
        albumId: Long,
        rawKey: String,
        playlistContents: j6.c0_2
    ) = S5.d_2.f(repository.observeLoginState(), playlistContents) { state, contents ->
        when (state) {
            // Idle and Checking yield None, so nothing is requested while login is unsettled;
            // LoggedOut also yields None here.
            LoginState.Idle, LoginState.Checking -> Result.Success(PlaybackSource.None)
            is LoginState.LoggedOut -> Result.Success(PlaybackSource.None)
            is LoginState.LoggedIn -> Result.Success(
                PlaybackSource.Request(albumId, rawKey, contents, getStreamInfo())
            )
        }
    }

    suspend fun updateStreamingUrl(playlistContents: j6.c0_2) =
        S5.d_2.f(repository.observeLoginState(), playlistContents) { state, contents ->
            when (state) {
                LoginState.Idle, LoginState.Checking -> Result.Success(PlaybackSource.None)
                is LoginState.LoggedOut -> Result.Success(PlaybackSource.Reset)
                is LoginState.LoggedIn -> Result.Success(PlaybackSource.UpdateSource(contents))
            }
        }

    suspend fun fetchPlaybackInfo(albumId: String): Result<PlaybackInfo> {
        // Success data and the error are copied into new Result values; because when is used as an
        // expression, these two branches cover every Result case.
        return when (val result = downloader.fetchAlbumByKey(albumId)) {
            is Result.Success -> Result.Success(result.data)
            is Result.Error -> Result.Error(result.error)
        }
    }
}
