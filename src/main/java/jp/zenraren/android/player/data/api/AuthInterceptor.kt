/*
 * Adds a Basic Authorization header to requests whose Retrofit method carries RequireAuth, but
 * only outside production and only when refererUrl contains a known non-production API domain.
 * Credentials are chosen by domain, and any other request proceeds unchanged.
 */
package jp.zenraren.android.player.data.api

import okhttp3.Interceptor
import okhttp3.Response
import okio.ByteString.Companion.toByteString
import retrofit2.Invocation
import jp.zenraren.android.player.model.AppEnvironment
import java.nio.charset.StandardCharsets
import service.config.ApiServer
import service.config.Credentials
import service.config.CredentialSet

/**
 * API リクエストに認証情報を付与するインターセプター
 *
 * @property appEnvironment アプリケーションの環境情報
 * @property refererUrl リファラーURLの元ホスト
 */
class AuthInterceptor(
  private val appEnvironment: AppEnvironment, private val refererUrl: String
) : Interceptor {

  /**
   * リクエストを処理し、必要に応じて認証ヘッダーを追加する
   *
   * @param chain インターセプターチェーン
   * @return 処理されたレスポンス
   */
  override fun intercept(chain: Interceptor.Chain): Response {
    val request = chain.request()
    // Only Retrofit-built requests carry the Invocation tag; without it, orig and the annotation
    // are null and no header is added.
    val orig = request.tag(Invocation::class.java)?.method()

    val credentialAnnotation = orig?.getAnnotation(RequireAuth::class.java)

    var credential: Credentials? = null

    // 本番環境以外でのみ認証情報を付与
    if (!appEnvironment.isProduct()) {
      // 開発環境を判定し、適切な認証情報を設定
      credential = when {
        // Matching is by substring and checked in order, so the first domain found in refererUrl
        // decides the credentials.
        refererUrl.contains(ApiServer.DEVELOP_API_1.domain) ->
          CredentialSet.DefaultCredentials

        refererUrl.contains(ApiServer.DEVELOP.domain) -> CredentialSet.DefaultCredentials
        refererUrl.contains(ApiServer.STAGE.domain) -> CredentialSet.FallbackCredentials
        else -> null
      }
    }

    // The header value is the base64 of "username:password" encoded as ISO-8859-1; for example,
    // user "a" and password "b" give "Basic YTpi".
    return chain.proceed(
      if (credentialAnnotation != null && credential != null) {
        // 認証が必要なエンドポイントで認証情報が存在する場合
        request.newBuilder().apply {
          // Basic認証ヘッダーを追加
          addHeader(
            "Authorization",
            "Basic " + "${credential.username}:${credential.password}"
              .toByteArray(StandardCharsets.ISO_8859_1)
              .toByteString()
              .base64()
          )
        }.build()
      } else {
        request
      }
    )
  }
}
