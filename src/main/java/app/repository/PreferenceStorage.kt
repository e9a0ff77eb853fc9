/*
 * Declares the preference accessors the app reads and writes: mostly getter and setter pairs, plus
 * two pickers that choose a quality string from an offered list. In PreferenceStorageImpl, a
 * setter and the getter that reads its value back often have unrelated-looking names, so check
 * that class before changing a pair.
 */
package app.repository

import app.di3.InjectingApplication
import app.preferences.AudioQuality
import app.preferences.BuildChannel
import app.preferences.SoundQuality
import app.preferences.ThemeMode
import jp.zenraren.android.player.model.Result

interface PreferenceStorage {
    /**
     * Reads the string that setStoredString writes, the same value that getStoredName returns.
     */
    fun getStoredLabel(): Result.Success<String>

    fun setStoredString(value: String)

    fun getStoredInteger(): Int

    /**
     * isCacheEnabled reads this value back.
     */
    fun setStoredBooleanTwo(flag: Boolean)

    fun getQualityName(): String

    fun setPresetName(presetName: String)

    fun isStoredActive(): Boolean

    /**
     * getStoredSubtitle reads this value back.
     */
    fun setStoredToken(token: String)

    /**
     * Picks an entry by the stored SoundQuality; selectAudioQuality adds a HIRES preference and a
     * fallback value on top of this.
     */
    fun pickQualityFromList(qualityList: List<String>): String

    fun setStoredTimestamp(timestamp: Long)

    fun setAutoDownload(enabled: Boolean)

    fun setStoredExpiry(expiry: Long)

    fun setDisplayMode(mode: ThemeMode)

    fun getStoredExpiry(): Long

    fun isStoredReady(): Boolean

    /**
     * PreferenceStorageImpl returns an empty string when the lookup throws.
     */
    fun getAndroidId(context: InjectingApplication): String

    fun getStoredTimestamp(): Long

    fun isOfflineMode(): Boolean

    fun setDeviceId(deviceId: String)

    fun selectAudioQuality(qualityList: List<String>): String

    fun setVideoQuality(murketVideoQuality: AudioQuality)

    fun setStoredId(id: String)

    /** The equalizer band levels that [setStoredId] stores, as JSON; "" when none are stored. */
    fun getStoredId(): String

    fun setFrontEnvironment(frontEnvironment: BuildChannel)

    fun getFrontEnvironment(): BuildChannel

    /**
     * isStoredActive reads this value back.
     */
    fun setStoredFlag(flag: Boolean)

    fun getStoredTitle(): String

    /**
     * In PreferenceStorageImpl this only clears the search history.
     */
    fun resetSettings()

    fun setStoredCount(count: Int)

    fun isPlaybackAllowed(): Boolean

    fun getStoredName(): Result.Success<String>

    fun setSyncEnabled(enabled: Boolean)

    /** The shuffle setting that setSyncEnabled stores. */
    fun getShuffle(): Boolean

    fun isCacheEnabled(): Boolean

    fun getStoredSubtitle(): String

    fun setStoredInteger(value: Int)

    fun getStoredDeviceId(): String

    fun isFixedDeviceIdEnabled(): Boolean

    fun setFixedDeviceIdEnabled(enabled: Boolean)

    fun getStoredMode(): ThemeMode

    fun getStoredQualityLevel(): Result.Success<SoundQuality>

    fun getStoredState(): Result.Success<AudioQuality>

    fun hasStoredSession(): Boolean

    fun setQualityLevel(quality: SoundQuality)

    fun isStoredPremium(): Boolean

    /**
     * In PreferenceStorageImpl this only resets the equalizer.
     */
    fun clearSession()

    fun setNotificationsEnabled(enabled: Boolean)

    var lyricsTextSize: Long
}
