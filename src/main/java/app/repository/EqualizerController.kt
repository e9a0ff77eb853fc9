/*
 * Keeps the player's debug state and one cached audio equalizer. Four state flows (effect flag,
 * source URL, title, artist) are combined into one PlayerDebugInfo stream, so each setter triggers
 * a fresh emission. The equalizer is stored with the session it was built for and rebuilt when
 * another session is requested.
 */
package app.repository

import android.media.audiofx.Equalizer
import jp.zenraren.android.player.model.PlayerDebugInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine

class PlayerRepositoryImpl : PlayerRepository {
    private var equalizer: Equalizer? = null
    /**
     * -1 means no equalizer is bound to a session.
     */
    private var currentAudioSessionId = -1
    private val enabled = MutableStateFlow(false)
    private val title = MutableStateFlow("")
    private val artist = MutableStateFlow("")
    /**
     * Nullable, unlike title and artist; the builder turns null into an empty string.
     */
    private val sourceUrl = MutableStateFlow<String?>("")
    private val playerDebugInfo: Flow<PlayerDebugInfo> =
        combine(enabled, sourceUrl, title, artist, PlayerDebugInfoBuilder::invoke)

    override fun setArtist(decoderName: String) {
        artist.value = decoderName
    }

    override fun getPlayerState(): Flow<PlayerDebugInfo> = playerDebugInfo

    override fun setTitle(decoderName: String) {
        title.value = decoderName
    }

    override fun setSourceUrl(url: String?) {
        sourceUrl.value = url
    }

    // Reuses the current equalizer unless the audio session changed.
    override fun createEqualizer(audioSessionId: Int): Equalizer? {
        return equalizer?.let {
            if (currentAudioSessionId != audioSessionId) {
                // Releases the old effect first; clearing both fields means a failed rebuild
                // leaves no stale equalizer behind.
                it.release()
                equalizer = null
                currentAudioSessionId = -1
                newEqualizer(audioSessionId)
            } else {
                it
            }
        } ?: newEqualizer(audioSessionId)
    }

    override fun setEqualizerEnabled(enabled: Boolean) {
        this.enabled.value = enabled
    }

    // Returns null when the equalizer cannot be created.
    private fun newEqualizer(audioSessionId: Int): Equalizer? {
        return runCatching {
            // Fields are set only on success; any exception from the constructor becomes null.
            Equalizer(0, audioSessionId).also {
                equalizer = it
                currentAudioSessionId = audioSessionId
            }
        }.getOrNull()
    }
}
