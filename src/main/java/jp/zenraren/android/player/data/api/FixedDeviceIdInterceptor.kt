package jp.zenraren.android.player.data.api

import okhttp3.Interceptor
import okhttp3.Response
import retrofit2.Invocation
import jp.zenraren.android.player.model.AppEnvironment
import app.preferences.AppSettings

/**
 * リクエストに固定のデバイスIDを付与するインターセプター
 *
 * @property appEnvironment アプリケーションの環境情報
 * @property preferenceStorage 設定情報ストレージ
 */
class FixedDeviceIdInterceptor(
  private val appEnvironment: AppEnvironment, private val preferenceStorage: AppSettings
) : Interceptor {

  /**
   * リクエストを処理し、必要に応じてデバイスIDヘッダーを追加する
   *
   * @param chain インターセプターチェーン
   * @return 処理されたレスポンス
   */
  override fun intercept(chain: Interceptor.Chain): Response {
    val isFixedDeviceIdEnabled = preferenceStorage.fixedDeviceIdEnabled

    val request = chain.request()
    val orig = request.tag(Invocation::class.java)?.method()

    val annotation = orig?.getAnnotation(RequireFixedDeviceId::class.java)

    // All three must hold: develop environment, annotated endpoint, and the fixed device id on.
    // Otherwise the request is sent untouched.
    return chain.proceed(
      if (appEnvironment.isDevelop() && annotation != null && isFixedDeviceIdEnabled) {
        // When no fixed device id is stored, the fallback value is sent instead.
        val id = preferenceStorage.fixedDeviceId ?: "ffffffffffffffff" // フォールバックのIDを設定
        request.newBuilder().apply {
          headers(
            request.headers.newBuilder().set("x-reco-device-id", id).build()
          )
        }.build()
      } else {
        request
      }
    )
  }
}
