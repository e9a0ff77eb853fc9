package jp.zenraren.android.player.data.api

/**
 * 固定デバイスIDを送るエンドポイントを表すアノテーション
 *
 * [FixedDeviceIdInterceptor] が付与されたサービスメソッドにだけ "x-reco-device-id" を付ける。
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class RequireFixedDeviceId
