/*
 * Exposes the app's persisted settings as Kotlin properties, each delegated to a helper that reads
 * and writes one key of a single private SharedPreferences file. Every delegate receives the same
 * lazily opened preferences handle, so the file is opened on first property access rather than at
 * construction. Each delegate pairs a PrefKey constant, whose name is the stored key, with a
 * default that is returned when nothing is stored. A group of flags has private setters, so only
 * the methods of this class write them, each by setting one flag to a fixed value.
 */
package app.preferences

import android.content.Context

class AppPreferences(context: Context) : AppSettings {
    /**
     * The Lazy itself, not its value, is handed to every delegate, so they all resolve to one
     * SharedPreferences instance, and it is only opened when a property is first read or written.
     * The lookup goes through the application context, and MODE_PRIVATE keeps the file to this
     * app.
     */
    private val preferences = lazy {
        context.applicationContext.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE)
    }

    /**
     * Enum settings take a parser that maps a constant name, such as "QUALITY_HIGH", back to its
     * value with valueOf.
     */
    override var soundQuality by EnumPref(preferences, PrefKey.PREF_SOUND_QUALITY, SoundQuality.QUALITY_NORMAL, SoundQualityParser)
    override var murketVideoQuality by EnumPref(preferences, PrefKey.PREF_VIDEO_QUALITY, AudioQuality.QUALITY_NORMAL, VideoQualityParser)
    /**
     * With a null default, an unset key reads as null. StringPreference drops null writes, so
     * assigning null here leaves any stored id in place rather than clearing it.
     */
    override var androidId by StringPreference(preferences, PrefKey.PREF_ANDROID_ID, null)
    override var virtualDatetimeEnabled by EncryptedBooleanPref(preferences, PrefKey.PREF_VIRTUAL_DATETIME_ENABLED, false)
    override var virtualDatetime by LongPref(preferences, PrefKey.PREF_VIRTUAL_DATETIME)
    override var isOldAppForwardLockMusicMigrated by EncryptedBooleanPref(preferences, PrefKey.PREF_IS_OLD_APP_FORWARD_LOCK_MUSIC_MIGRATED, false)
        /**
         * Because of the private setter, this flag and the others below that have one are written
         * only by this class's own methods.
         */
        private set
    override var isOldAppForwardLockVideoMigrated by EncryptedBooleanPref(preferences, PrefKey.PREF_IS_OLD_APP_FORWARD_LOCK_VIDEO_MIGRATED, false)
        private set
    override var isOldAppMixMediaMigrated by EncryptedBooleanPref(preferences, PrefKey.PREF_IS_OLD_APP_MIX_MEDIA_MIGRATED, false)
        private set
    override var frontEnvironment by EnumPref(preferences, PrefKey.PREF_ENVIRONMENT, BuildChannel.NONE, BuildChannelParser)
    override var autoSyncLibrary by EncryptedBooleanPref(preferences, PrefKey.PREF_AUTO_SYNC_LIBRARY, false)
    override var hasAlreadySentOldZenraRenAction by EncryptedBooleanPref(preferences, PrefKey.PREF_HAS_ALREADY_SENT_OLD_ZENRAREN_ACTION, false)
        private set
    override var isTermsAgreement by EncryptedBooleanPref(preferences, PrefKey.PREF_IS_TERMS_AGREEMENT, false)
        private set
    /**
     * Defaults to true, unlike most flags here, so it reads true until this class stores false.
     */
    override var isShowTutorial by EncryptedBooleanPref(preferences, PrefKey.PREF_IS_SHOW_TUTORIAL, true)
        private set
    override var darkMode by EnumPref(preferences, PrefKey.PREF_DARK_MODE, ThemeMode.DEFAULT, ThemeModeParser)
    override var equalizerEnabled by EncryptedBooleanPref(preferences, PrefKey.PREF_EQUALIZER_ENABLED, true)
    override var equalizerPreset by StringPreference(preferences, PrefKey.PREF_EQUALIZER_PRESET, null)
    override var equalizerSettingsBandSettings by StringPreference(preferences, PrefKey.PREF_EQUALIZER_SETTINGS_BAND_LEVEL, null)
    override var lyricsTextSize by LongPref(preferences, PrefKey.PREF_LYRICS_TEXT_SIZE)
    override var readInfoDatetime by LongPref(preferences, PrefKey.PREF_READ_INFO_DATETIME)
    override var listSortMusic by EnumPref(preferences, PrefKey.PREF_LIST_SORT_MUSIC, ListSortField.TITLE, ListSortFieldParser)
    override var vtktForMusicStore by StringPreference(preferences, PrefKey.PREF_VTKT_FOR_MUSIC_STORE, null)
    override var syncLibraryStatus by IntPref(preferences, PrefKey.PREF_SYNC_LIBRARY_STATUS, 0)
    override var shuffleMode by EncryptedBooleanPref(preferences, PrefKey.PREF_SHUFFLE_MODE, false)
    override var repeatMode by IntPref(preferences, PrefKey.PREF_REPEAT_MODE, 0)
    override var appReviewDatetime by LongPref(preferences, PrefKey.PREF_APP_REVIEW_DATETIME)
    /**
     * Unlike the other string settings, this one defaults to an empty string, so an unset key
     * reads as "" rather than null.
     */
    override var allDownloadCacheForRecochoku by StringPreference(preferences, PrefKey.PREF_ALL_DOWNLOAD_CACHE_FOR_RECOCHOKU, "")
    override var isAllDownloading by EncryptedBooleanPref(preferences, PrefKey.PREF_IS_ALL_DOWNLOADING, false)
    override var isLastAllDownload by EncryptedBooleanPref(preferences, PrefKey.PREF_IS_LAST_ALL_DOWNLOAD, false)
    override var isSectionDownloading by EncryptedBooleanPref(preferences, PrefKey.PREF_IS_SECTION_DOWNLOADING, false)
    /**
     * The default is null here, while the other int settings default to 0.
     */
    override var numberOfDownloadsRemaining by IntPref(preferences, PrefKey.PREF_NUMBER_OF_DOWNLOADS_REMAINING, null)
    override var fixedDeviceIdEnabled by EncryptedBooleanPref(preferences, PrefKey.PREF_FIXED_DEVICE_ID_ENABLED, true)
    override var fixedDeviceId by StringPreference(preferences, PrefKey.PREF_FIXED_DEVICE_ID, null)
    override var isCastButtonVisible by EncryptedBooleanPref(preferences, PrefKey.PREF_IS_CAST_BUTTON_VISIBLE, false)
    override var lastImageExportTreeUri by StringPreference(preferences, PrefKey.PREF_LAST_IMAGE_EXPORT_TREE_URI, null)

    override fun logout() {
        isOldAppForwardLockMusicMigrated = true
    }

    override fun restoreDefaults() {
        hasAlreadySentOldZenraRenAction = true
    }

    override fun clearCache() {
        isOldAppForwardLockVideoMigrated = true
    }

    override fun clearSearchHistory() {
        isTermsAgreement = true
    }

    override fun clearFavorites() {
        isOldAppMixMediaMigrated = true
    }

    override fun resetEqualizer() {
        isShowTutorial = false
    }

    /** The name of each constant is used as its SharedPreferences key. */
    enum class PrefKey {
        PREF_SOUND_QUALITY,
        PREF_VIDEO_QUALITY,
        PREF_IMEI,
        PREF_ANDROID_ID,

        /** On or Off[default] */
        PREF_VIRTUAL_DATETIME_ENABLED,
        PREF_VIRTUAL_DATETIME,

        /** On or Off[default] */
        PREF_IS_OLD_APP_FORWARD_LOCK_MUSIC_MIGRATED,

        /** On or Off[default] */
        PREF_IS_OLD_APP_FORWARD_LOCK_VIDEO_MIGRATED,

        /** On or Off[default] */
        PREF_IS_OLD_APP_MIX_MEDIA_MIGRATED,
        PREF_ENVIRONMENT,

        /** On or Off[default] */
        PREF_AUTO_SYNC_LIBRARY,

        /** On or Off[default] */
        PREF_HAS_ALREADY_SENT_OLD_ZENRAREN_ACTION,

        /** On or Off[default] */
        PREF_IS_TERMS_AGREEMENT,

        /** On[default] or Off */
        PREF_IS_SHOW_TUTORIAL,
        PREF_DARK_MODE,

        /** On[default] or Off */
        PREF_EQUALIZER_ENABLED,
        PREF_EQUALIZER_PRESET,
        PREF_EQUALIZER_SETTINGS_BAND_LEVEL,
        PREF_LYRICS_TEXT_SIZE,
        PREF_READ_INFO_DATETIME,
        PREF_LIST_SORT_MUSIC,

        /** vtkt or null[default] */
        PREF_VTKT_FOR_MUSIC_STORE,
        PREF_SYNC_LIBRARY_STATUS,

        /** On or Off[default] */
        PREF_SHUFFLE_MODE,
        PREF_REPEAT_MODE,
        PREF_APP_REVIEW_DATETIME,
        PREF_ALL_DOWNLOAD_CACHE_FOR_RECOCHOKU,

        /** On or Off[default] */
        PREF_IS_ALL_DOWNLOADING,

        /** On or Off[default] */
        PREF_IS_LAST_ALL_DOWNLOAD,

        /** On or Off[default] */
        PREF_IS_SECTION_DOWNLOADING,
        PREF_NUMBER_OF_DOWNLOADS_REMAINING,

        /** On[default] or Off */
        PREF_FIXED_DEVICE_ID_ENABLED,
        PREF_FIXED_DEVICE_ID,

        /** On or Off[default] */
        PREF_IS_CAST_BUTTON_VISIBLE,
        PREF_LAST_IMAGE_EXPORT_TREE_URI
    }

    companion object {
        /**
         * This is the SharedPreferences file name. Changing it opens a different file, so every
         * setting would read its default.
         */
        private const val PREFERENCE_NAME = "murket_app"
    }
}
