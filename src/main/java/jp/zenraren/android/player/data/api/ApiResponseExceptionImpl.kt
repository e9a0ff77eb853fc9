package jp.zenraren.android.player.data.api

/**
 * APIレスポンスエラーを表す例外の実装クラス
 *
 * @property errorId エラーID
 * @property errorMessage エラーメッセージ
 */
class ApiResponseExceptionImpl(
  override val errorId: String, override val errorMessage: String
) : Exception(), ApiResponseException
