package jp.zenraren.android.player.data.api

/**
 * Basic 認証が必要なエンドポイントを表すアノテーション
 *
 * [AuthInterceptor] が付与されたサービスメソッドにだけ認証ヘッダーを付ける。
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class RequireAuth
