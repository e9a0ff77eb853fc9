package jp.zenraren.android.player.data.api

/**
 * APIレスポンスのエラーを表す例外のインターフェース
 *
 * APIから返されたエラー情報を保持する
 */
sealed interface ApiResponseException {
  /** エラーID */
  val errorId: String

  /** エラーメッセージ */
  val errorMessage: String
}
