/*
 * Builds the shared headers on the given dispatcher, reading the stored device id, the package
 * version and all login rows again on every call. Because nothing is cached, a login change shows
 * up in the next request.
 */
package app.network

import android.content.Context
import android.provider.Settings
import app.history.dao.LoginDao
import app.preferences.AppSettings
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * 全 API リクエスト共通のヘッダー: 端末 ID とアプリのバージョン（設定とパッケージから）、
 * ログイン中の各サービスのセッションキー（ログインテーブルから）。
 */
internal class BaseRequestHeaderBuilder(
    private val dispatcher: CoroutineDispatcher,
    private val context: Context,
    private val loginDao: LoginDao,
    private val preferenceStorage: AppSettings,
) : RequestHeaderBuilder {

    override suspend fun headers(): Map<String, String> = withContext(dispatcher) {
        // The stored id comes first, then the system ANDROID_ID, then an empty value.
        val deviceId = preferenceStorage.androidId
            ?: Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID).orEmpty()
        val version = context.packageManager.getPackageInfo(context.packageName, 0).versionName.orEmpty()
        buildMap {
            put("x-reco-device-id", deviceId)
            put("x-reco-app-version", version)
            // The login table holds one row per service; a row without a session key adds nothing.
            loginDao.getAll().filter { it.sessionKey.isNotEmpty() }.forEach {
                // For example, service id 3 gives x-reco-session-3, and a repeated id keeps the
                // later row's key.
                put("x-reco-session-${it.serviceId}", it.sessionKey)
            }
        }
    }
}
