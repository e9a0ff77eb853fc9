/*
 * Reads library and playlist counts, the player's shuffle and repeat settings and the stored
 * device id from the splash view model's use cases. It sets each one as a Firebase Analytics user
 * property, logging every name and value just before it is set. The properties are sent one after
 * another in a fixed order.
 */
package app.viewmodel

import analytics.UserStatus
import logging.Logger
import jp.zenraren.android.player.model.ContentsType
import jp.zenraren.android.player.ui.viewmodel.SplashViewModel

class SplashReflectUserPropertiesCoroutine(private val model: SplashViewModel) {


    suspend fun invoke() {
        val firebaseAnalyticsHelper = this@SplashReflectUserPropertiesCoroutine.model.firebaseAnalyticsHelper
        // Media counts go through UserStatus, while playlist counts below are sent as clamped
        // plain numbers.
        val name = UserStatus.formatCount(this@SplashReflectUserPropertiesCoroutine.model.libraryUseCase.countMusic())
        Logger.debug("Firebase UserProperty name:楽曲保有数" + ", value:" + name)
        firebaseAnalyticsHelper.firebaseAnalytics.setUserProperty("楽曲保有数",name)
        val name2 = UserStatus.formatCount(this@SplashReflectUserPropertiesCoroutine.model.libraryUseCase.countVideos())
        Logger.debug("Firebase UserProperty name:動画保有数" + ", value:" + name2)
        firebaseAnalyticsHelper.firebaseAnalytics.setUserProperty("動画保有数",name2)
        // coerceIn keeps the count within 0..499, so 750 playlists are reported as "499" and 12 as
        // "12".
        val string = this@SplashReflectUserPropertiesCoroutine.model.myPlaylistUseCase.myPlaylistRepository.countContents(ContentsType.MUSIC).coerceIn(0, 499).toString()
        Logger.debug("Firebase UserProperty name:楽曲プレイリスト数" + ", value:" + string)
        firebaseAnalyticsHelper.firebaseAnalytics.setUserProperty("楽曲プレイリスト数",string)
        val string2 = this@SplashReflectUserPropertiesCoroutine.model.myPlaylistUseCase.myPlaylistRepository.countContents(ContentsType.VIDEO).coerceIn(0, 499).toString()
        Logger.debug("Firebase UserProperty name:動画プレイリスト数" + ", value:" + string2)
        firebaseAnalyticsHelper.firebaseAnalytics.setUserProperty("動画プレイリスト数",string2)
        val playerUseCase = this@SplashReflectUserPropertiesCoroutine.model.playerUseCase
        val shuffleEnabled = playerUseCase.settingsRepository.getShuffle()
        // getStoredInteger is read as the repeat mode: 1 maps to one, 2 to all, and any other
        // value to off.
        val repeatMode = playerUseCase.settingsRepository.getStoredInteger()
        // shuffle state prefix followed by the repeat mode
        val string3 = (if (shuffleEnabled) "on_" else "off_") + when (repeatMode) {
            1 -> "one"
            2 -> "all"
            else -> "off"
        }
        Logger.debug("Firebase UserProperty name:プレイヤー設定" + ", value:" + string3)
        firebaseAnalyticsHelper.firebaseAnalytics.setUserProperty("プレイヤー設定",string3)
        // The stored device id is sent unchanged as the device_id property.
        val string4 = this@SplashReflectUserPropertiesCoroutine.model.launchUseCase.deviceRepository.getStoredDeviceId()
        Logger.debug("Firebase UserProperty name:device_id" + ", value:" + string4)
        firebaseAnalyticsHelper.firebaseAnalytics.setUserProperty("device_id",string4)
    }
}
