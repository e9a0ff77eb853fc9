package jp.zenraren.android.player.data.api

/**
 * 仮想日時を送るエンドポイントを表すアノテーション
 *
 * [VirtualCalendarInterceptor] が付与されたサービスメソッドにだけ "t" パラメータを付ける。
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class RequireVirtualCalendar
