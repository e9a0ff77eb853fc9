package app.preferences

interface AppSettings {
    var isFirstLaunch: Boolean
    var accessToken: String
    var userName: String

    var isLoggedIn: Boolean
    var isRepeatOn: Boolean
    var isShuffleOn: Boolean
    var language: String
    var audioQuality: AudioQuality

    var isWifiOnly: Boolean

    var cacheSize: Long?
    var resumePosition: Long?
    var listSortField: ListSortField
    var fontSize: Int?
    var isAlbumArtVisible: Boolean
    var isHapticFeedback: Boolean
    var themeMode: ThemeMode
    var isNightMode: Boolean
    var buildChannel: BuildChannel
    var lastSyncTime: Long?
    var isSyncEnabled: Boolean
    /**
     * These members are val, so callers can read them but cannot set them through this interface.
     */
    val isEqualizerEnabled: Boolean
    val isCrossfadeOn :Boolean
    val isGapless :Boolean
    val isBackgroundPlayback :Boolean
    val isMiniPlayerVisible :Boolean
    val isNotificationEnabled :Boolean
    var fadeDuration :Int?
    var coverSource :String
    var storedSetting: StoredSetting

    var lastPlayedPath:String?
    var seekOffset: Long?
    var lastArtist:String
    /**
     * Volume can only be set through this interface, because no matching getter is declared.
     */
    fun setVolume(volume: Int?)
    var searchQuery :String

    fun clearFavorites()
    fun clearCache()
    fun clearSearchHistory()
    fun restoreDefaults()
    fun logout()
    fun clearLastPlayed()
}
