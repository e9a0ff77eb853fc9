/*
 * Implements PreferenceStorage over AppSettings. Most accessors read or write one AppSettings
 * property, or call one of its reset methods, and substitute a default when the property is null.
 * The two quality pickers build on the stored SoundQuality, and getAndroidId reads the platform's
 * secure ANDROID_ID. Several getters reach a field whose setter has a different name, so change
 * such pairs together.
 */
package app.repository

import android.provider.Settings
import app.di3.InjectingApplication
import logging.Logger
import app.preferences.AppSettings
import app.preferences.AudioQuality
import app.preferences.BuildChannel
import app.preferences.SoundQuality
import app.preferences.ThemeMode
import jp.zenraren.android.player.model.Result

class PreferenceStorageImpl(private val preferenceStorage: AppSettings) : PreferenceStorage {

    /**
     * Uses the same field as getStoredName and setStoredString; an unset value reads as an empty
     * string, never null.
     */
    override fun getStoredLabel() = Result.Success(preferenceStorage.allDownloadCacheForRecochoku ?: "")
    override fun setStoredString(value: String) {
        preferenceStorage.allDownloadCacheForRecochoku = value
    }

    override fun getStoredInteger() = preferenceStorage.repeatMode ?: 0
    override fun setStoredBooleanTwo(flag: Boolean) {
        preferenceStorage.autoSyncLibrary = flag
    }

    /**
     * Falls back to the preset name "Normal" when setPresetName has never stored one.
     */
    override fun getQualityName(): String = preferenceStorage.equalizerPreset ?: "Normal"
    override fun setPresetName(presetName: String) {
        preferenceStorage.equalizerPreset = presetName
    }

    override fun isStoredActive(): Boolean = preferenceStorage.virtualDatetimeEnabled
    override fun setStoredToken(token: String) {
        preferenceStorage.lastImageExportTreeUri = token
    }

    /**
     * With two or more entries, the stored SoundQuality picks index 0 or 1: for example, ["64",
     * "320"] with QUALITY_HIGH gives "320", and later entries are never chosen. A single entry is
     * returned whatever the quality, and an empty list gives "".
     */
    override fun pickQualityFromList(qualityList: List<String>): String =
        if (qualityList.size >= 2) {
            // This when has no else branch, so it must cover every SoundQuality value; adding a
            // value needs its own branch and list index here.
            when (getStoredQualityLevel().data) {
                SoundQuality.QUALITY_NORMAL -> qualityList[0]
                SoundQuality.QUALITY_HIGH -> qualityList[1]
            }
        } else {
            qualityList.firstOrNull() ?: ""
        }

    override fun setStoredTimestamp(timestamp: Long) {
        preferenceStorage.virtualDatetime = timestamp
    }

    override fun setAutoDownload(enabled: Boolean) {
        preferenceStorage.isAllDownloading = enabled
    }

    override fun setStoredExpiry(expiry: Long) {
        preferenceStorage.appReviewDatetime = expiry
    }

    override fun setDisplayMode(mode: ThemeMode) {
        preferenceStorage.darkMode = mode
    }

    /**
     * -1L marks an expiry that was never stored.
     */
    override fun getStoredExpiry(): Long = preferenceStorage.appReviewDatetime ?: -1L
    override fun isStoredReady(): Boolean = preferenceStorage.isTermsAgreement
    override fun getAndroidId(context: InjectingApplication): String =
        try {
            // Any exception from the secure-settings read is logged and turned into an empty
            // string, so callers must handle "" rather than a throw.
            Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        } catch (e: Exception) {
            Logger.e(e)
            ""
        }

    /**
     * With no stored virtual time, the current wall-clock millis are returned, so two calls can
     * differ.
     */
    override fun getStoredTimestamp(): Long = preferenceStorage.virtualDatetime ?: System.currentTimeMillis()
    /**
     * Reads the isShowTutorial preference; no setter in this class writes it.
     */
    override fun isOfflineMode(): Boolean = preferenceStorage.isShowTutorial
    override fun setDeviceId(deviceId: String) {
        preferenceStorage.androidId = deviceId
    }

    // "HIRES" があれば優先し、なければ設定中の品質から選ぶ（空なら "128"）
    override fun selectAudioQuality(qualityList: List<String>): String {
        // Examples: ["128", "HIRES"] gives "HIRES"; ["64", "320"] with QUALITY_NORMAL gives "64";
        // an empty list makes pickQualityFromList return "", which takeIf turns into "128".
        val firstAvailableQuality = if (qualityList.contains("HIRES")) {
            "HIRES"
        } else {
            // takeIf also replaces a chosen entry that is itself an empty string, not only the
            // result for an empty list.
            pickQualityFromList(qualityList = qualityList).takeIf {
                it.isNotEmpty()
            } ?: "128"
        }
        return firstAvailableQuality
    }

    override fun setVideoQuality(murketVideoQuality: AudioQuality) {
        preferenceStorage.murketVideoQuality = murketVideoQuality
    }

    override fun setFrontEnvironment(frontEnvironment: BuildChannel) {
        preferenceStorage.frontEnvironment = frontEnvironment
    }

    override fun setStoredId(id: String) {
        preferenceStorage.equalizerSettingsBandSettings = id
    }

    override fun getStoredId(): String = preferenceStorage.equalizerSettingsBandSettings ?: ""

    override fun getFrontEnvironment(): BuildChannel = preferenceStorage.frontEnvironment
    override fun setStoredFlag(flag: Boolean) {
        preferenceStorage.virtualDatetimeEnabled = flag
    }

    /**
     * Reads fixedDeviceId, while setFixedDeviceIdEnabled only toggles the enabled flag; nothing in
     * this class writes the id itself.
     */
    override fun getStoredTitle(): String = preferenceStorage.fixedDeviceId ?: ""

    /**
     * Delegates solely to clearSearchHistory; no other property is touched here.
     */
    override fun resetSettings() {
        preferenceStorage.clearSearchHistory()
    }

    override fun setStoredCount(count: Int) {
        preferenceStorage.numberOfDownloadsRemaining = count
    }

    /**
     * Shares equalizerEnabled with setNotificationsEnabled.
     */
    override fun isPlaybackAllowed(): Boolean = preferenceStorage.equalizerEnabled
    override fun getStoredName(): Result.Success<String> = Result.Success(preferenceStorage.allDownloadCacheForRecochoku ?: "")
    override fun setSyncEnabled(enabled: Boolean) {
        preferenceStorage.shuffleMode = enabled
    }

    override fun getShuffle(): Boolean = preferenceStorage.shuffleMode

    /**
     * Shares autoSyncLibrary with setStoredBooleanTwo.
     */
    override fun isCacheEnabled(): Boolean = preferenceStorage.autoSyncLibrary
    override fun getStoredSubtitle(): String = preferenceStorage.lastImageExportTreeUri ?: ""
    override fun setStoredInteger(value: Int) {
        preferenceStorage.repeatMode = value
    }

    override fun getStoredDeviceId(): String = preferenceStorage.androidId ?: ""
    override fun isFixedDeviceIdEnabled(): Boolean = preferenceStorage.fixedDeviceIdEnabled
    override fun setFixedDeviceIdEnabled(enabled: Boolean) {
        preferenceStorage.fixedDeviceIdEnabled = enabled
    }
    override fun getStoredMode(): ThemeMode = preferenceStorage.darkMode
    /**
     * Always Success; this layer has no error case for the quality setting.
     */
    override fun getStoredQualityLevel(): Result.Success<SoundQuality> =
        Result.Success(preferenceStorage.soundQuality)

    override fun getStoredState(): Result.Success<AudioQuality> =
        Result.Success(preferenceStorage.murketVideoQuality)

    override fun hasStoredSession(): Boolean = preferenceStorage.hasAlreadySentOldZenraRenAction
    override fun setQualityLevel(quality: SoundQuality) {
        preferenceStorage.soundQuality = quality
    }

    /**
     * Shares isAllDownloading with setAutoDownload.
     */
    override fun isStoredPremium(): Boolean = preferenceStorage.isAllDownloading
    /**
     * Only resets the equalizer through AppSettings.
     */
    override fun clearSession() {
        preferenceStorage.resetEqualizer()
    }

    override fun setNotificationsEnabled(enabled: Boolean) {
        preferenceStorage.equalizerEnabled = enabled
    }

    /**
     * An unset size reads as 0L.
     */
    override var lyricsTextSize: Long
        get() = preferenceStorage.lyricsTextSize ?: 0L
        set(value) { preferenceStorage.lyricsTextSize = value }
}
