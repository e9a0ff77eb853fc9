package app.preferences

/**
 * The app's settings as AppPreferences stores them (SharedPreferences `murket_app`, keys and values
 * encrypted). A property with a private setter in AppPreferences is read-only here; the functions
 * below are the only way to change those flags.
 */
interface AppSettings {
    var soundQuality: SoundQuality
    var murketVideoQuality: AudioQuality
    var androidId: String?
    var virtualDatetimeEnabled: Boolean
    var virtualDatetime: Long?
    val isOldAppForwardLockMusicMigrated: Boolean
    val isOldAppForwardLockVideoMigrated: Boolean
    val isOldAppMixMediaMigrated: Boolean
    var frontEnvironment: BuildChannel
    var autoSyncLibrary: Boolean
    val hasAlreadySentOldZenraRenAction: Boolean
    val isTermsAgreement: Boolean
    val isShowTutorial: Boolean
    var darkMode: ThemeMode
    var equalizerEnabled: Boolean
    var equalizerPreset: String?
    var equalizerSettingsBandSettings: String?
    var lyricsTextSize: Long?
    var readInfoDatetime: Long?
    var listSortMusic: ListSortField
    var vtktForMusicStore: String?
    var syncLibraryStatus: Int?
    var shuffleMode: Boolean
    var repeatMode: Int?
    var appReviewDatetime: Long?
    var allDownloadCacheForRecochoku: String?
    var isAllDownloading: Boolean
    var isLastAllDownload: Boolean
    var isSectionDownloading: Boolean
    var numberOfDownloadsRemaining: Int?
    var fixedDeviceIdEnabled: Boolean
    var fixedDeviceId: String?
    var isCastButtonVisible: Boolean
    var lastImageExportTreeUri: String?

    fun clearFavorites()
    fun clearCache()
    fun clearSearchHistory()
    fun restoreDefaults()
    fun logout()
    fun resetEqualizer()
}
