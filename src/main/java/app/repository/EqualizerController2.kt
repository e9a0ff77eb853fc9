package app.repository

import android.media.audiofx.Equalizer

// 再生まわりの操作とイコライザ生成を提供するコントローラ。
interface EqualizerController2 {
    fun setSourceUrl(url: String)
    fun getPlayerState(): flow.ops.U_2<*>
    fun setTitle(title: String)
    fun setArtist(artist: String)
    /**
     * Builds an Equalizer attached to the given audio session ID.
     */
    fun createEqualizer(sessionId: Int): Equalizer
    fun setEqualizerEnabled(enabled: Boolean)
}
