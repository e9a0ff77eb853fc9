/*
 * Declares player controls: source, title and artist setters, a flow of debug state, and equalizer
 * creation and toggling.
 */
package app.repository

import android.media.audiofx.Equalizer
import jp.zenraren.android.player.model.PlayerDebugInfo
import kotlinx.coroutines.flow.Flow

// 再生まわりの操作とイコライザ生成を提供するコントローラ。
interface PlayerRepository {
    fun setSourceUrl(url: String?)
    fun getPlayerState(): Flow<PlayerDebugInfo>
    fun setTitle(title: String)
    fun setArtist(artist: String)
    /**
     * The nullable return lets an implementation give no Equalizer for a session.
     */
    fun createEqualizer(sessionId: Int): Equalizer?
    fun setEqualizerEnabled(enabled: Boolean)
}
