/*
 * Reads the Android ID through PreferenceStorage and saves it as the device ID, but only when it
 * is non-empty. A failed lookup is logged and ends the call. The Result values built on each path
 * are discarded, because the function returns Unit.
 */
package app.domain

import logging.Logger

import app.di3.InjectingApplication
import app.repository.ContentRepository
import app.repository.PreferenceStorage
import jp.zenraren.android.player.model.Result

class DeviceIdRegistrar(
    val applicationContext: InjectingApplication,
    val deviceRepository: PreferenceStorage,
    val settingsRepository: ContentRepository
) {

    fun registerDeviceId() {
        val deviceId = try {
            deviceRepository.getAndroidId(applicationContext)
        } catch (e: Exception) {
            // 取得に失敗した場合は他の処理には影響させずログだけ残す
            Logger.e(e)
            Result.Error(e)
            // Returning from the catch leaves the stored device ID unchanged.
            return
        }
        if (deviceId.isNotEmpty()) {
            // デバイスIDを保存する
            deviceRepository.setDeviceId(deviceId)
            Result.Success(Unit)
        } else {
            // 空文字の場合は登録しない
            Result.Error(IllegalStateException("deviceId is empty"))
        }
    }
}
